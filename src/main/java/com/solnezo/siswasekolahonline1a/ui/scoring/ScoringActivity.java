/*
 * Hosts a two-tab scoring screen: a ViewPager with one ScoringFragment page for homework and one
 * for exams, linked to a TabLayout, plus a floating button that opens a leaderboard bottom sheet.
 * onCreate must run initView before setTab, because setTab uses the viewPager and tabLayout found
 * there. Clicks on the back button and on the floating button both arrive at the activity's
 * onClick. The toolbar overflow menu is built and handled as on the profile screen, with only
 * items 1 and 4 acting.
 */
package com.solnezo.siswasekolahonline1a.ui.scoring;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.ui.jadwal.TabAdapter;
import com.solnezo.siswasekolahonline1a.ui.profiles.ProfileUserActivity;
import com.solnezo.siswasekolahonline1a.ui.scoring.leaderboardfragment.LeaderboardBottomSheet;
import com.solnezo.siswasekolahonline1a.ui.scoring.scoringfragment.ScoringFragment;
import com.solnezo.siswasekolahonline1a.utility.Utils;

public class ScoringActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageButton backBtn;
    private TextView titleTv;
    private Toolbar toolbar;

    private TabAdapter adapter;

    /**
     * Filled by ButterKnife.bind in initView, unlike the other views, which use findViewById. It
     * is package-visible because ScoringActivity_ViewBinding assigns it directly.
     */
    @BindView(R.id.leaderboard_fl)
    FloatingActionButton leaderboardFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoring);

        initView();
        setTab();
    }

    private void initView() {
        // Must come before leaderboardFl is used below, because the field stays null until the
        // bind.
        ButterKnife.bind(this);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        backBtn = findViewById(R.id.back_btn);
        titleTv = findViewById(R.id.title_tv);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both listeners point at this activity, and onClick tells them apart by view id.
        backBtn.setOnClickListener(this);
        leaderboardFl.setOnClickListener(this);

        titleTv.setText("Scoring");
    }

    private void setTab() {
        adapter = new TabAdapter(getSupportFragmentManager());
        // The string given to newInstance selects which kind of exercise the page scores, and the
        // second argument is the tab title; adding order fixes page order, homework first and exam
        // second.
        adapter.addFragment(ScoringFragment.newInstance("exercise_homework"), "Pekerjaan Rumah");
        adapter.addFragment(ScoringFragment.newInstance("exercise_exam"), "Ujian");

        viewPager.setAdapter(adapter);
        // Called after setAdapter so the tabs are created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Ids 1 to 4 are the values onOptionsItemSelected checks.
        menu.add(R.menu.setting_menu, 1, 1, menuIconWithText(getResources().getDrawable(R.drawable.ic_person), getResources().getString(R.string.action_profile)));
        menu.add(R.menu.setting_menu, 2, 2, menuIconWithText(getResources().getDrawable(R.drawable.ic_setting), getResources().getString(R.string.action_setting)));
        menu.add(R.menu.setting_menu, 3, 3, menuIconWithText(getResources().getDrawable(R.drawable.ic_lock), getResources().getString(R.string.action_password)));
        menu.add(R.menu.setting_menu, 4, 4, menuIconWithText(getResources().getDrawable(R.drawable.ic_quit), getResources().getString(R.string.action_close_app)));

        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.setting);
        toolbar.setOverflowIcon(drawable);
        return true;
    }

    /**
     * The icon is drawn over the first of four leading spaces, leaving a three-space gap before
     * the title. Its bounds come from the drawable's own size because ImageSpan sizes itself from
     * them.
     */
    private CharSequence menuIconWithText(Drawable r, String title) {
        r.setBounds(0, 0, r.getIntrinsicWidth(), r.getIntrinsicHeight());
        SpannableString sb = new SpannableString("    " + title);
        ImageSpan imageSpan = new ImageSpan(r, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Ids 2 and 3 have no action but are still reported as handled by the true returned below.
        switch (id) {
            case 1:
                startActivity(new Intent(this, ProfileUserActivity.class));
                break;
            case 4:
                Utils.close(this);
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.leaderboard_fl:
                // A new sheet is built on every tap and shown with the tag "Leaderboard" in the
                // activity's fragment manager.
                LeaderboardBottomSheet leaderboardBottomSheet = new LeaderboardBottomSheet(this, getSupportFragmentManager());
                leaderboardBottomSheet.show(getSupportFragmentManager(), "Leaderboard");
                break;
        }
    }
}
