/*
 * Shows a bottom sheet with one tab per subject and a ranking list beneath. onActivityCreated
 * wires up the list and the tab listener, then asks the API for the subjects of the stored class,
 * and each subject becomes a tab tagged with its id. Selecting a tab fetches that subject's
 * ranking and refills the one list the adapter holds. A failed request shows a toast, while a
 * malformed reply is only logged.
 */
package com.solnezo.siswasekolahonline1a.ui.scoring.leaderboardfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.model.ScoringModel;
import com.solnezo.siswasekolahonline1a.ui.scoring.scoringfragment.ScoringAdapter;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class ranking per subject: one tab per subject of the student's class, and the names and
 * scores of the selected subject in the order the server ranks them.
 */
public class LeaderboardBottomSheet extends BottomSheetDialogFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Taken from the constructor and used as the Context for toasts, preferences and the list
     * setup.
     */
    private Activity activity;
    private FragmentManager fragmentManager;
    private StudentPreferenceManager studentPreferenceManager;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private ScoringAdapter scoringAdapter;
    /**
     * Shared by reference with scoringAdapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<ScoringModel> scoringModels;

    public LeaderboardBottomSheet(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_leaderboard, container, false);
        tabLayout = view.findViewById(R.id.tabLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built before getSubjects, which reads the class id from it.
        studentPreferenceManager = new StudentPreferenceManager(activity);

        scoringModels = new ArrayList<>();
        scoringAdapter = new ScoringAdapter(activity);
        scoringAdapter.setScoringModels(scoringModels);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(scoringAdapter);

        // Set before the tabs are added, so the first tab's selection loads its ranking.
        tabLayout.addOnTabSelectedListener(this);
        // Tabs are added only when the reply arrives, so the list stays empty until then.
        getSubjects();
    }

    private void getSubjects() {
        String classId = String.valueOf(studentPreferenceManager.getClassId());
        ApiFactory.getApiService().GET_LIST_SUBJECT(classId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-2xx reply has a null body and is passed over, with no tabs and no message.
                if (response.body() != null) {
                    try {
                        // The Gson tree is written back to text and reparsed with org.json. A
                        // missing "data" array, or a subject without "name" or an int "id", throws
                        // JSONException and stops adding tabs at that point.
                        JSONArray subjects = new JSONObject(new Gson().toJson(response.body())).getJSONArray("data");
                        for (int i = 0; i < subjects.length(); i++) {
                            // The subject id travels on the tab as a String tag, the type
                            // onTabSelected casts it back to. The first tab added is selected
                            // automatically, which triggers the first ranking request.
                            tabLayout.addTab(tabLayout.newTab()
                                    .setText(subjects.getJSONObject(i).getString("name"))
                                    .setTag(String.valueOf(subjects.getJSONObject(i).getInt("id"))));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network or conversion failure only a short toast is shown, and the tabs
                // stay as they were.
                Toast.makeText(activity, "Maaf, sedang ada perbaikan", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getLeaderboard(String subjectId) {
        String classId = String.valueOf(studentPreferenceManager.getClassId());
        ApiFactory.getApiService().GET_LEADERBOARD(classId, subjectId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        // Same round trip as for subjects; each entry needs an int "nilai" and a
                        // string "name".
                        JSONArray ranking = new JSONObject(new Gson().toJson(response.body())).getJSONArray("data");
                        // Cleared only after "data" has parsed, so a reply without it keeps the
                        // previous ranking.
                        scoringModels.clear();
                        for (int i = 0; i < ranking.length(); i++) {
                            JSONObject student = ranking.getJSONObject(i);
                            // The score is turned into text, so 85 becomes "85", and rows keep the
                            // server's order.
                            scoringModels.add(new ScoringModel(String.valueOf(student.getInt("nilai")), student.getString("name")));
                        }
                        scoringAdapter.notifyDataSetChanged();
                        // An empty ranking still refreshes the list, to blank, before the toast
                        // appears.
                        if (scoringModels.size() == 0) {
                            Toast.makeText(activity, "Belum ada nilai", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(activity, "Maaf, sedang ada perbaikan", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the subject id set when the tab was created.
        getLeaderboard((String) tab.getTag());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
