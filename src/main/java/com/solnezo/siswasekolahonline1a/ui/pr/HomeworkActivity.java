/*
 * Builds a list screen whose onCreate reads the class id from StudentPreferenceManager and the
 * mode from the intent, then enqueues one Retrofit request. The request's callback fills the
 * subjects list and notifies SubjectAdapter. The activity and the adapter hold the same ArrayList,
 * so the callback only adds rows and calls notifyDataSetChanged. A toolbar overflow menu, built
 * from icon-and-text spans, opens the profile screen or closes the app.
 */
package com.solnezo.siswasekolahonline1a.ui.pr;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.model.Subject;
import com.solnezo.siswasekolahonline1a.ui.profiles.ProfileUserActivity;
import com.solnezo.siswasekolahonline1a.ui.ujian.UjianViewModel;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.solnezo.siswasekolahonline1a.utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the homework, or in exam mode the exams, the student has not answered yet for the stored
 * class id. Tapping a row opens ExerciseActivity in the same mode.
 */
public class HomeworkActivity extends AppCompatActivity {

    private RecyclerView examRv;
    private SubjectAdapter subjectAdapter;
    private ArrayList<Subject> subjects;
    private UjianViewModel mViewModel;
    private StudentPreferenceManager preferenceManager;
    private TextView titleTv;
    private Toolbar toolbar;
    private ImageButton backBtn;


    /**
     * Starts at 1 but onCreate replaces it with the stored class id before any request is made.
     */
    private int classID = 1;

    /**
     * "exercise_homework" lists homework; "exercise_exam" lists exams from GET_EXAM, same shape.
     */
    private String exerciseMode;

    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewModel = ViewModelProviders.of(this).get(UjianViewModel.class);
        View view = inflater.inflate(R.layout.fragment_ujian, container, false);
        examRv = view.findViewById(R.id.exam_rv);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework);
        examRv = findViewById(R.id.exam_rv);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        preferenceManager = new StudentPreferenceManager(this);
        // This class id goes into both request endpoints, and getSubject also uses it as its
        // filter.
        classID = preferenceManager.getClassId();
        // When the intent has no "exercise_mode" extra, the screen falls back to homework mode.
        exerciseMode = getIntent().hasExtra("exercise_mode") ? getIntent().getStringExtra("exercise_mode") : "exercise_homework";
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The list must exist before getHomework runs, because the callback adds to this same
        // instance.
        subjects = new ArrayList<>();

        // The request is only enqueued here. Retrofit on Android delivers the callback on the main
        // thread after onCreate returns, so subjectAdapter is assigned by the time the callback
        // uses it.
        getHomework();

        subjectAdapter = new SubjectAdapter(this);
        // The adapter keeps this reference rather than a copy, so rows added later by the callback
        // appear after notifyDataSetChanged.
        subjectAdapter.setSubjects(subjects);
        // The adapter forwards this mode to ExerciseActivity on each row tap.
        subjectAdapter.setExerciseMode(exerciseMode);
        examRv.setAdapter(subjectAdapter);
        examRv.setLayoutManager(linearLayoutManager);
        examRv.addItemDecoration(dividerItemDecoration);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Exam mode shows "Ujian", and any other mode shows "Pekerjaan Rumah".
        titleTv.setText(exerciseMode.equals("exercise_exam") ? "Ujian" : "Pekerjaan Rumah");
    }

    /**
     * Fetches every subject and replaces the list with those whose kelas_id equals classID. Each
     * kept row stores the subject id as its id.
     */
    private void getSubject() {
        Call<JsonObject> call = ApiFactory.getApiService().GET_SUBJECT();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        // The Gson JsonObject is serialised to text and parsed again with
                        // org.json, which the loop below reads.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // The list is cleared before refilling, so a repeated call replaces the
                        // rows instead of appending to them.
                        subjects.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String subjectName = jsonArray.getJSONObject(i).getString("name");
                            int kelasId = jsonArray.getJSONObject(i).getInt("kelas_id");
                            int subjectId = jsonArray.getJSONObject(i).getInt("id");
                            if (kelasId == classID) {
                                Subject subject = new Subject(String.valueOf(subjectId), subjectName);
                                subjects.add(subject);
                            }
                        }

                        subjectAdapter.setSubjects(subjects);
                        subjectAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        // A malformed item stops the loop. Rows added before it stay in the list,
                        // but the adapter is not notified.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On a network or conversion failure the list is left as it was and only the error
                // message is shown.
                Toast.makeText(HomeworkActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Picks GET_EXAM or GET_HOMEWORK by mode. Both receive the class id and the student id as
     * strings, and both responses are parsed the same way.
     */
    private void getHomework() {
        Call<JsonObject> call = exerciseMode.equals("exercise_exam")
                ? ApiFactory.getApiService().GET_EXAM(String.valueOf(classID), String.valueOf(preferenceManager.getId()))
                : ApiFactory.getApiService().GET_HOMEWORK(String.valueOf(classID), String.valueOf(preferenceManager.getId()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        // Here "data" is an array of groups, and each group is itself an array of
                        // item objects.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        int siswaID = preferenceManager.getId();
                        // The list is not cleared in this method, so it relies on being called
                        // once, on the empty list from onCreate.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONArray group = jsonArray.getJSONArray(i);
                            for (int j = 0; j < group.length(); j++) {
                                JSONObject dataObject = group.getJSONObject(j);
                                // Each item carries the answers submitted so far, and each answer
                                // has a siswa_id.
                                JSONArray answers = group.getJSONObject(j).getJSONArray("jawaban_siswa");
                                boolean answered = false;
                                // The scan goes on after a match, so duplicate answers from the
                                // same student still just set answered.
                                for (int k = 0; k < answers.length(); k++) {
                                    if (answers.getJSONObject(k).getInt("siswa_id") == siswaID) {
                                        answered = true;
                                    }
                                }

                                // Only items with no answer from this student become rows. An item
                                // with an empty jawaban_siswa array is always listed.
                                if (!answered) {
                                    int id = dataObject.getInt("id");
                                    // The item id is appended to the subject name with no
                                    // separator. For example, name "Math" and id 12 give the label
                                    // "Math12".
                                    String subjectName = dataObject.getJSONObject("mata_pelajaran").getString("name") + id;
                                    // The row id is the homework or exam id, which SubjectAdapter
                                    // later sends as "exam_id".
                                    Subject subject = new Subject(String.valueOf(id), subjectName);
                                    subjects.add(subject);
                                }
                            }

                        }


                        // Size and length are joined with no separator. For example, 3 rows from 2
                        // groups log as "32".
                        Log.d("TAG", "onResponse: " + subjects.size() + jsonArray.length());

                        subjectAdapter.setSubjects(subjects);
                        subjectAdapter.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(HomeworkActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 4 are the values matched in onOptionsItemSelected, and the order arguments
        // keep the items in that sequence.
        menu.add(R.menu.setting_menu, 1, 1, menuIconWithText(getResources().getDrawable(R.drawable.ic_person), getResources().getString(R.string.action_profile)));
        menu.add(R.menu.setting_menu, 2, 2, menuIconWithText(getResources().getDrawable(R.drawable.ic_setting), getResources().getString(R.string.action_setting)));
        menu.add(R.menu.setting_menu, 3, 3, menuIconWithText(getResources().getDrawable(R.drawable.ic_lock), getResources().getString(R.string.action_password)));
        menu.add(R.menu.setting_menu, 4, 4, menuIconWithText(getResources().getDrawable(R.drawable.ic_quit), getResources().getString(R.string.action_close_app)));
        // Replaces the toolbar's default overflow icon, so the added items open from this settings
        // icon.
        Drawable settingIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.setting);

        toolbar.setOverflowIcon(settingIcon);

        return true;
    }


    /**
     * Builds a menu title with an icon drawn in place of the first of four leading spaces. The
     * remaining three spaces separate the icon from the text.
     */
    private CharSequence menuIconWithText(Drawable r, String title) {

        // An ImageSpan draws at the drawable's bounds, so without setting them the icon would have
        // no size.
        r.setBounds(0, 0, r.getIntrinsicWidth(), r.getIntrinsicHeight());
        SpannableString sb = new SpannableString("    " + title);
        ImageSpan imageSpan = new ImageSpan(r, ImageSpan.ALIGN_BOTTOM);
        // The span covers only index 0, so it replaces the first space and leaves the title text
        // untouched.
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only ids 1 and 4 act: 1 opens ProfileUserActivity and 4 calls Utils.close. Ids 2 and 3
        // do nothing.
        switch (item.getItemId()) {
            case 1:
                Intent intent = new Intent(this, ProfileUserActivity.class);
                startActivity(intent);
                break;

            case 4:
                Utils.close(this);
                break;


        }
        // Every item, acted on or not, is reported as handled.
        return true;
    }
}
