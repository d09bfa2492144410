/*
 * Shows a student's weekday schedule as five tabs, one MondayFragment page per day, built from the
 * user name and class id carried by the launching Intent. Each page reports back through
 * ScheduleAdapter.ScheduleListener. A history click opens a HistoryBottomSheet for the chosen
 * Schedule, using the class id kept in StudentPreferenceManager. The toolbar has an overflow menu
 * of four icon-and-text items, and only ids 1 and 4 do anything. onCreate must run before any
 * listener callback, because it creates the preference manager and registers this activity with
 * every page.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Schedule;
import com.solnezo.siswasekolahonline1a.ui.days.MondayFragment;
import com.solnezo.siswasekolahonline1a.ui.days.ScheduleAdapter;
import com.solnezo.siswasekolahonline1a.ui.profiles.ProfileUserActivity;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.solnezo.siswasekolahonline1a.utility.Utils;
import com.rengwuxian.materialedittext.MaterialEditText;

public class JadwalActivity  extends AppCompatActivity implements ScheduleAdapter.ScheduleListener {
    private Button btnLive;
    private MaterialEditText roomIdEdt, userIdEdt, userNameEdt, streamIdEdt;
    /**
     * These defaults stay in place until onCreate overwrites them from the Intent extras.
     */
    private String name = "";
    private int id = 1;

    private JadwalViewModel jadwalViewModel;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter adapter;

    private HistoryBottomSheet historyBottomSheet;
    private StudentPreferenceManager studentPreferenceManager;

    private Toolbar toolbar;
    private TextView titleTv;
    private ImageButton backBtn;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        jadwalViewModel =
                ViewModelProviders.of(this).get(JadwalViewModel.class);
        View root = inflater.inflate(R.layout.fragment_jadwal, container, false);

        viewPager = root.findViewById(R.id.viewPager);
        tabLayout = root.findViewById(R.id.tabLayout);

        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_jadwal);

        studentPreferenceManager = new StudentPreferenceManager(this);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The Intent must carry an extras Bundle. Within it, a missing user_name becomes "noname"
        // and a missing user_id_class becomes 1.
        name = getIntent().getExtras().getString("user_name", "noname");
        id = getIntent().getExtras().getInt("user_id_class", 1);

        Log.i("TESTING_JADWAL", "onActivityCreated: " + getIntent().getExtras().getString("user_name") +
                getIntent().getExtras().getInt("user_id_class") +
                getIntent().getExtras());

        // The pages are direct children of this activity, so they use the activity's own fragment
        // manager.
        adapter = new TabAdapter(getSupportFragmentManager());
        String[] days = { "Senin", "Selasa", "Rabu", "Kamis", "Jum'at" };
        // The bound 5 must match the length of days. Index i is both the day index passed to page
        // i and the position of its tab title, so index 0 gets "Senin".
        for (int i = 0; i < 5; i++) {
            MondayFragment monday = MondayFragment.newInstance(name, id, i);
            // Without this registration, history clicks on a page would never reach
            // onHistoryClicked.
            monday.setScheduleListener(JadwalActivity.this);
            adapter.addFragment(monday, days[i]);
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds tabs from the pager's adapter, so the adapter has to be set
        // first.
        tabLayout.setupWithViewPager(viewPager);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleTv.setText("Jadwal");
    }

    /**
     * Checks the four inputs in a fixed order and marks only the first empty one. For example, a
     * filled room id with an empty user id puts an error on userIdEdt and returns true, and the
     * username and stream id are not checked.
     */
    private boolean isEmpty(){
        if(roomIdEdt.getText().toString().isEmpty()){
            roomIdEdt.setError("Room Id is empty");
            return true;
        }
        if(userIdEdt.getText().toString().isEmpty()){
            userIdEdt.setError("User Id is Empty");
            return true;
        }
        if(userNameEdt.getText().toString().isEmpty()){
            userNameEdt.setError("Username is Empty");
            return true;
        }
        if(streamIdEdt.getText().toString().isEmpty()){
            streamIdEdt.setError("Stream Id is Empty");
            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The arguments are group, item id, order and title. The item ids 1 to 4 are the values
        // onOptionsItemSelected switches on, and the order equals the id, so items appear as
        // added.
        menu.add(R.menu.setting_menu, 1,1 , menuIconWithText(getResources().getDrawable(R.drawable.ic_person),
                getResources().getString(R.string.action_profile)));
        menu.add(R.menu.setting_menu, 2,2 , menuIconWithText(getResources().getDrawable(R.drawable.ic_setting),
                getResources().getString(R.string.action_setting)));
        menu.add(R.menu.setting_menu, 3,3 , menuIconWithText(getResources().getDrawable(R.drawable.ic_lock),
                getResources().getString(R.string.action_password)));
        menu.add(R.menu.setting_menu, 4,4 , menuIconWithText(getResources().getDrawable(R.drawable.ic_quit),
                getResources().getString(R.string.action_close_app)));
        // This replaces the toolbar's default overflow icon; returning true lets the menu be
        // shown.
        Drawable d = ContextCompat.getDrawable(getApplicationContext(), R.drawable.setting);
        toolbar.setOverflowIcon(d);

        return true;
    }
    //helper function
    private CharSequence menuIconWithText(Drawable r, String title) {
        // An ImageSpan draws using the drawable's bounds, so they are set to its intrinsic size;
        // bounds left at zero would draw nothing.
        r.setBounds(0, 0, r.getIntrinsicWidth(), r.getIntrinsicHeight());
        // The span below covers only the first of the four leading spaces and draws the icon in
        // its place. The other three spaces leave a gap before the title.
        SpannableString sb = new SpannableString("    " + title);
        ImageSpan imageSpan = new ImageSpan(r, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items 2 and 3 have no case, but they still fall through to return true, so the selection
        // counts as consumed.
        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(JadwalActivity.this, ProfileUserActivity.class));
                break;
            case 4:
                Utils.close(this);
                break;
        }
        return true;
    }


    @Override
    public void onClick(int position) {

    }

    @Override
    public void onHistoryClicked(int position, Schedule schedule) {
        // Each click builds a new sheet and overwrites the field, so only the most recent sheet
        // stays referenced here.
        historyBottomSheet = new HistoryBottomSheet(this);
        historyBottomSheet.setSchedule(schedule);
        // The class id comes from saved preferences, not from the user_id_class extra read in
        // onCreate, and is passed on as a String.
        historyBottomSheet.setClassId(String.valueOf(studentPreferenceManager.getClassId()));
        historyBottomSheet.show(getSupportFragmentManager(), "History");
    }
}
