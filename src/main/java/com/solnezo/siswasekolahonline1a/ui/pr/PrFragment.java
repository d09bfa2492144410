/*
 * Fragment that lists, for one class, the subject name of each homework item. onActivityCreated
 * reads the class id from the arguments, starts the GET_PR request and attaches SubjectAdapter to
 * the subjects list. The asynchronous callback later refills that list and refreshes the adapter.
 * Rows carry an empty id, and the adapter is left in its default empty mode.
 */
package com.solnezo.siswasekolahonline1a.ui.pr;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.model.Subject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrFragment extends Fragment {

    private PrModel prModel;

    private RecyclerView homeWorkRv;
    private SubjectAdapter subjectAdapter;
    private ArrayList<Subject> subjects;
    /**
     * Holds the class used to filter rows. It starts at 1 and is replaced from the arguments in
     * onActivityCreated.
     */
    private int id = 1;

    public int getClassId() {

        // Reads "kelas_id" from the fragment arguments and returns 1 when that key is absent.
        return getArguments().getInt("kelas_id", 1);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        prModel = ViewModelProviders.of(this).get(PrModel.class);
        View view = inflater.inflate(R.layout.fragment_inbox, container, false);

        homeWorkRv = view.findViewById(R.id.home_work_rv);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Log.i("TESTING_JADWAL", "onActivityCreated: pr" + getArguments());
        // The class id must be set before the request, because the callback filters against it.
        id = getClassId();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The list is created before the request so the callback and the adapter share one
        // instance.
        subjects = new ArrayList<>();

        // The request is only enqueued. Its callback runs later on the main thread, after
        // subjectAdapter has been assigned below.
        getHomeWork();

        // No exercise mode is set, so taps send the adapter's default empty mode and each row's
        // empty id.
        subjectAdapter = new SubjectAdapter(getActivity());
        subjectAdapter.setSubjects(subjects);
        homeWorkRv.setAdapter(subjectAdapter);
        homeWorkRv.setLayoutManager(mLayoutManager);
        homeWorkRv.addItemDecoration(dividerItemDecoration);


    }

    /**
     * Replaces the list with subjects whose own kelas_id matches the class id, giving each an
     * empty id.
     */
    private void getSubject() {
        Call<JsonObject> call = ApiFactory.getApiService().GET_SUBJECT();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        subjects.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String subjectName = jsonArray.getJSONObject(i).getString("name");
                            int kelasId = jsonArray.getJSONObject(i).getInt("kelas_id");
                            if (kelasId == id) {
                                Subject subject = new Subject("", subjectName);
                                subjects.add(subject);
                            }
                        }

                        subjectAdapter.setSubjects(subjects);
                        subjectAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures are ignored, so the list keeps its current rows, which is none on a first
            // load.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * GET_PR takes no parameters, so filtering by class happens on the client. Each data item is
     * an object whose nested mata_pelajaran holds the name and kelas_id.
     */
    private void getHomeWork() {
        Call<JsonObject> call = ApiFactory.getApiService().GET_PR();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // Clearing first means a repeated call replaces the rows instead of
                        // appending to them.
                        subjects.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String subjectName = jsonArray.getJSONObject(i).getJSONObject("mata_pelajaran").getString("name");
                            int kelasId = jsonArray.getJSONObject(i).getJSONObject("mata_pelajaran").getInt("kelas_id");
                            // Each matching homework item becomes its own row, so a subject with
                            // two homework items appears twice.
                            if (kelasId == id) {
                                Subject subject = new Subject("", subjectName);
                                subjects.add(subject);
                            }
                        }

                        subjectAdapter.setSubjects(subjects);
                        subjectAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        // On a malformed item the rows added so far stay in the list, but the
                        // adapter is not notified.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
