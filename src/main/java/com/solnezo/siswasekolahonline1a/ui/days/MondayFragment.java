/*
 * Shows one weekday's class schedule for the class id stored in preferences, as a list filled from
 * one network request. newInstance stores the display name, student id and day id as arguments.
 * onCreateView binds the views and raises the loading overlay, and onActivityCreated then starts
 * the request and builds the adapter. The adapter and the response callback share one schedules
 * list: the callback clears and refills it in place with the entries whose hari_id equals the day
 * id, and updateRv then redraws. Pull-to-refresh repeats the same request.
 */
package com.solnezo.siswasekolahonline1a.ui.days;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.solnezo.siswasekolahonline1a.model.Schedule;
import com.solnezo.siswasekolahonline1a.ui.jadwal.HistoryBottomSheet;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MondayFragment extends Fragment {
    /**
     * Same list object the adapter holds, so it is only cleared and refilled, never replaced,
     * after setRecyclerView has handed it over.
     */
    private ArrayList<Schedule> schedules;

    /**
     * Stays 0 until onActivityCreated reads the "day_id" argument; each parsed entry's hari_id is
     * compared with it.
     */
    private int dayId = 0;

    private StudentPreferenceManager studentPreferenceManager;

    private ScheduleAdapter scheduleAdapter;

    private RecyclerView recyclerView;
    private FrameLayout loadingLy;

    private ContentLoadingProgressBar loadingProgressBar;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set only in onResume and cleared nowhere here, so it only records that the fragment has been
     * resumed at least once.
     */
    private boolean isVisible = false;

    /**
     * Indexed directly by the day id in updateRv: index 0 gives "Senin" and index 4 gives
     * "Jum'at".
     */
    private String[] daysName = new String[]{
            "Senin",
            "Selasa",
            "Rabu",
            "Kamis",
            "Jum'at"
    };
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Keys "name", "id" and "day_id" must match the getters below, which read the same keys back.
     */
    public static MondayFragment newInstance(String name, int studentId, int dayId) {
        MondayFragment fragment = new MondayFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("id", studentId);
        args.putInt("day_id", dayId);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The defaults "No Name", 1 and 1 in these getters apply only when the key is absent from the
     * arguments.
     */
    public String getName(){
        return getArguments().getString("name", "No Name");
    }

    public int getStudentId(){
        return getArguments().getInt("id", 1);
    }

    public int getDayId(){
        return getArguments().getInt("day_id", 1);
    }

    /**
     * Default listener given to the adapter: a history tap opens HistoryBottomSheet with the
     * tapped schedule and the stored class id as text.
     */
    private ScheduleAdapter.ScheduleListener scheduleListener = new ScheduleAdapter.ScheduleListener() {
        @Override
        public void onClick(int position) {
            Toast.makeText(getContext(), "loading", Toast.LENGTH_SHORT).show();
            loadingLy.setVisibility(View.VISIBLE);
            loadingProgressBar.show();
        }

        @Override
        public void onHistoryClicked(int position, Schedule schedule) {
            HistoryBottomSheet historyBottomSheet = new HistoryBottomSheet(getActivity());
            historyBottomSheet.setSchedule(schedule);
            historyBottomSheet.setClassId(String.valueOf(studentPreferenceManager.getClassId()));
            historyBottomSheet.show(getActivity().getSupportFragmentManager(), "History");
        }
    };

    /**
     * A replacement reaches the adapter only if set before setRecyclerView runs, because that
     * method passes the current value once.
     */
    public void setScheduleListener(ScheduleAdapter.ScheduleListener listener){
        scheduleListener = listener;
    }

    public MondayFragment() {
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Created here, not in a field initializer, because it needs a Context, which is only
        // available once the fragment is attached.
        studentPreferenceManager = new StudentPreferenceManager(getContext());
        // The request uses the class id from preferences. The adapter receives the student id from
        // the "id" argument.
        String classId = String.valueOf(studentPreferenceManager.getClassId());

        dayId = getDayId();
        schedules = new ArrayList<>();

        swipeRefreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.YELLOW, Color.MAGENTA);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.e(getClass().getSimpleName(), "refresh");
                getSchedule(classId);
            }
        });

        // The request is enqueued before the adapter exists. Retrofit delivers the callback later
        // on the main thread, so scheduleAdapter is already set when updateRv runs.
        getSchedule(classId);
        setRecyclerView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_monday, container, false);

        recyclerView = view.findViewById(R.id.day_rv);
        swipeRefreshLayout = view.findViewById(R.id.swipe_ly);
        loadingLy = view.findViewById(R.id.loading_fl);
        loadingProgressBar = view.findViewById(R.id.loading);

        // The overlay stays up from creation until a response arrives. A failed call does not
        // hide it.
        loadingProgressBar.show();
        loadingLy.setVisibility(View.VISIBLE);

        return view;
    }


    /**
     * Fetches every subject with all its weekly slots and keeps only the slots for this fragment's
     * day.
     */
    private void getSchedule(String classId) {
        ApiFactory.getApiService().GET_SCHEDULE(classId).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A null body, as Retrofit gives for a non-2xx response, leaves the list unchanged.
                // The loader and the refresh spinner stop after any response.
                if (response.body() != null) {
                    try {
                        // The Gson tree is re-serialised to text so that org.json getters can read
                        // it. A missing key or a wrong type throws JSONException, which skips
                        // updateRv.
                        JSONObject responseJson = new JSONObject(new Gson().toJson(response.body()));

                        // Each element is a subject with a "name" and a "jadwal" array of time
                        // slots.
                        JSONArray subjectJsonArray = responseJson.getJSONArray("mata_pelajaran");

                        // Cleared only after the top-level array was read, so a body without
                        // "mata_pelajaran" keeps the previous list.
                        schedules.clear();

                        for (int i = 0; i < subjectJsonArray.length(); i++) {
                            JSONArray jadwalJsonArray = subjectJsonArray.getJSONObject(i).getJSONArray("jadwal");
                            String subjectName = subjectJsonArray.getJSONObject(i).getString("name");
                            for (int j = 0; j < jadwalJsonArray.length(); j++) {

                                // Example: with day id 1, a subject whose slots have hari_id 1 and
                                // 3 adds one Schedule, for the first slot only.
                                if (dayId == jadwalJsonArray.getJSONObject(j).getInt("hari_id")) {

                                    // Builds three display lines, such as "07:00", "sd" and
                                    // "08:00". The adapter passes this same string to
                                    // TimeUtil.isInRange, so changing the format changes what that
                                    // check receives.
                                    String time = jadwalJsonArray.getJSONObject(j).getString("dari_jam")
                                            + "\nsd\n"
                                            + jadwalJsonArray.getJSONObject(j).getString("sampai_jam");
                                    String teacherName = jadwalJsonArray.getJSONObject(j).getJSONObject("guru").getString("name");
                                    String teacherUsername = jadwalJsonArray.getJSONObject(j).getJSONObject("guru").getString("username");
                                    // The ids are read as ints and kept as strings; a non-numeric
                                    // id throws JSONException.
                                    String teacherId = String.valueOf(jadwalJsonArray.getJSONObject(j).getJSONObject("guru").getInt("id"));
                                    String teacherImageUrl = jadwalJsonArray.getJSONObject(j).getJSONObject("guru").getString("image_url");
                                    String scheduleId = String.valueOf(jadwalJsonArray.getJSONObject(j).getInt("id"));

                                    // The subject name is passed as both of the first two
                                    // constructor arguments.
                                    Schedule schedule = new Schedule(subjectName, subjectName, time);
                                    schedule.setTeacherUsername(teacherUsername);
                                    schedule.setTeacherId(teacherId);
                                    schedule.setTeacherName(teacherName);
                                    schedule.setTeacherImageUrl(teacherImageUrl);
                                    schedule.setDay(dayId);
                                    schedule.setScheduleId(scheduleId);

                                    schedules.add(schedule);
                                }


                            }
                        }

                        updateRv();

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }
                swipeRefreshLayout.setRefreshing(false);
                loadingProgressBar.hide();
                loadingLy.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Only the pull-to-refresh spinner stops here; the list keeps its last contents.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Gives the adapter the same list reference and the current listener, then attaches it with a
     * vertical LinearLayoutManager.
     */
    private void setRecyclerView(){
        scheduleAdapter = new ScheduleAdapter(getActivity());
        scheduleAdapter.setStudentPreferenceManager(studentPreferenceManager);
        scheduleAdapter.setFragmentManager(getActivity().getSupportFragmentManager());
        scheduleAdapter.setSchedules(schedules);
        scheduleAdapter.setName(getName());
        scheduleAdapter.setStudentId(getStudentId());
        scheduleAdapter.setScheduleListener(scheduleListener);


        Log.d("ROOMID", "onActivityCreated: student id" + getStudentId());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(scheduleAdapter);
    }

    private void updateRv(){
        // The list was changed in place, so notifyDataSetChanged is what makes the RecyclerView
        // redraw.
        scheduleAdapter.setSchedules(schedules);
        scheduleAdapter.notifyDataSetChanged();
        loadingProgressBar.hide();
        loadingLy.setVisibility(View.GONE);
        // The toast appears only when no entry matched this day, the fragment has been resumed
        // at least once and is still attached.
        if (schedules.size() == 0 && isVisible && getContext() != null) {
            // Example: day id 2 gives "Belum ada jadwal hari Rabu".
            Toast.makeText(getContext(), "Belum ada jadwal hari " + daysName[getDayId()], Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // After this, an empty result in updateRv can show the "no schedule" toast.
        isVisible = true;
    }
}
