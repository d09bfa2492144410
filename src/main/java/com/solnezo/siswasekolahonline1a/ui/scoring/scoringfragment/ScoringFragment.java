/*
 * Loads the signed-in student's corrected scores for either homework or exams and lists them in a
 * RecyclerView. newInstance stores a "type" argument and onCreateView finds the list view.
 * onActivityCreated then reads the class and student ids from StudentPreferenceManager, builds the
 * adapter in initRv and starts one Retrofit request chosen by type. Each callback converts the
 * Gson body to org.json and walks "data" as an array of arrays. It appends one ScoringModel for
 * each item that has a correction for this student to the list shared with the adapter, then
 * refreshes it through updateRv.
 */
package com.solnezo.siswasekolahonline1a.ui.scoring.scoringfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.model.ScoringModel;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScoringFragment extends Fragment {

    private RecyclerView recyclerView;
    private ScoringAdapter scoringAdapter;
    private ArrayList<ScoringModel> scoringModels;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private StudentPreferenceManager studentPreferenceManager;
    private int classID = 1;
    private int studentID = 1;

    /**
     * Falls back to "exercise_homework" when the bundle has no "type" key, but it needs the
     * arguments bundle set by newInstance to be present.
     */
    private String getType() {
        return getArguments().getString("type", "exercise_homework");
    }

    /**
     * Stores the type in the fragment arguments, which the framework keeps when it re-creates the
     * fragment, so getType still works after a configuration change.
     */
    public static ScoringFragment newInstance(String type) {
        ScoringFragment fragment = new ScoringFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    public ScoringFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_scoring, container, false);
        recyclerView = view.findViewById(R.id.scoring_rv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        studentPreferenceManager = new StudentPreferenceManager(getContext());
        classID = studentPreferenceManager.getClassId();
        studentID = studentPreferenceManager.getId();
        // initRv must run before either request, because both callbacks append to scoringModels
        // and call updateRv on the adapter it creates.
        initRv();

        // Any type other than "exercise_homework", including an unknown one, loads exams.
        if (getType().equals("exercise_homework")) {
            getHomework();
        } else {
            getUjian();
        }
    }

    /**
     * Creates a fresh list and gives the same reference to the adapter, so items the callbacks
     * append become visible once the adapter is notified.
     */
    private void initRv() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        scoringModels = new ArrayList<>();
        scoringAdapter = new ScoringAdapter(getActivity());
        scoringAdapter.setScoringModels(scoringModels);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(scoringAdapter);
    }

    /**
     * Passes the same list object again and redraws every row, since one response may append any
     * number of items at once.
     */
    private void updateRv() {
        Log.d("TAG", "updateRv: " + scoringModels.size());
        scoringAdapter.setScoringModels(scoringModels);
        scoringAdapter.notifyDataSetChanged();
    }

    private void getUjian() {
        // Sends the class id and student id as strings. Retrofit runs the callback on the main
        // thread, so it may touch scoringModels and the adapter directly.
        ApiFactory.getApiService().GET_EXAM(String.valueOf(studentPreferenceManager.getClassId()), String.valueOf(studentPreferenceManager.getId())).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Retrofit returns a null body for a non-2xx response, and that leaves the list
                // unchanged. Because onFailure does nothing either, errors show an empty list.
                if (response.body() != null) {
                    Log.d("TAG", "onResponse: 5" + response.body());
                    try {
                        // Re-serializes the Gson tree to text and parses it with org.json so the
                        // checked getters below can be used. Any missing key or wrong type throws
                        // JSONException, which ends the whole walk in the catch without calling
                        // updateRv.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int idSiswa = studentPreferenceManager.getId();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray group = jsonArray.getJSONArray(i);
                            for (int j = 0; j < group.length(); j++) {

                                int idUjian = group.getJSONObject(j).getInt("id");
                                JSONArray answers = group.getJSONObject(j).getJSONArray("jawaban_siswa");

                                String valueScore = "";
                                boolean corrected = false;
                                // Only answers whose siswa_id equals this student's id count, and
                                // of those only the first entry of koreksi_jawaban_siswa supplies
                                // the score. If several matching answers have a correction, the
                                // last one wins. For student 7, answers [{siswa_id 7, koreksi []},
                                // {siswa_id 7, koreksi [{nilai 80}]}] give "80".
                                for (int k = 0; k < answers.length(); k++) {

                                    JSONObject answer = answers.getJSONObject(k);

                                    if (answer.getInt("siswa_id") == idSiswa) {
                                        if (answer.getJSONArray("koreksi_jawaban_siswa").length() > 0) {
                                            valueScore = String.valueOf(answer.getJSONArray("koreksi_jawaban_siswa").getJSONObject(0).getInt("nilai"));
                                            corrected = true;
                                        }
                                    }

                                }

                                // Items with no correction for this student are skipped rather
                                // than shown with an empty score.
                                if (corrected) {
                                    String mapel = group.getJSONObject(j).getJSONObject("mata_pelajaran").getString("name");
                                    // With subject name "Math" and id 12, the label reads
                                    // "(Math)Ujian12".
                                    ScoringModel model = new ScoringModel(valueScore, "(" + mapel + ")Ujian" + idUjian);
                                    scoringModels.add(model);
                                }

                            }
                        }
                        updateRv();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // A network or conversion failure is ignored, so the list stays as it was.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }


        });

    }

    /**
     * Runs the same walk as getUjian against the homework endpoint; only the request and the label
     * differ.
     */
    private void getHomework() {
        String siswaKelas = String.valueOf(studentPreferenceManager.getClassId());
        String siswaId = String.valueOf(studentPreferenceManager.getId());

        ApiFactory.getApiService().GET_HOMEWORK(siswaKelas, siswaId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int idSiswa = studentPreferenceManager.getId();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray group = jsonArray.getJSONArray(i);
                            for (int j = 0; j < group.length(); j++) {

                                int idHomework = group.getJSONObject(j).getInt("id");
                                JSONArray answers = group.getJSONObject(j).getJSONArray("jawaban_siswa");

                                String valueScore = "";
                                boolean corrected = false;
                                for (int k = 0; k < answers.length(); k++) {

                                    JSONObject answer = answers.getJSONObject(k);

                                    if (answer.getInt("siswa_id") == idSiswa) {
                                        if (answer.getJSONArray("koreksi_jawaban_siswa").length() > 0) {
                                            valueScore = String.valueOf(answer.getJSONArray("koreksi_jawaban_siswa").getJSONObject(0).getInt("nilai"));
                                            corrected = true;
                                        }
                                    }

                                }

                                // Uncorrected items are left out, as in getUjian.
                                if (corrected) {
                                    String mapel = group.getJSONObject(j).getJSONObject("mata_pelajaran").getString("name");
                                    // With subject "Math" and id 12, the label reads "(Math)
                                    // Pekerjaan Rumah12", with a space that the exam label lacks.
                                    ScoringModel model = new ScoringModel(valueScore, "(" + mapel + ") Pekerjaan Rumah" + idHomework);
                                    scoringModels.add(model);
                                }

                            }
                        }
                        updateRv();
                    } catch (JSONException e) {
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
