package com.solnezo.siswasekolahonline1a.ui.jadwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.live.LiveActivityAll;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The weekly schedule and the lesson history sheet, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solnezo.siswasekolahonline1a.utility")
public class JadwalActivityTest {
    private HttpServer server;
    private JadwalActivity activity;
    private ViewPager viewPager;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        Calendar mondayMorning = Calendar.getInstance();
        mondayMorning.clear();
        mondayMorning.set(2026, Calendar.DECEMBER, 14, 7, 30);
        SystemClock.setCurrentTimeMillis(mondayMorning.getTimeInMillis());

        Intent launch = new Intent().putExtra("user_name", "Ani Lestari").putExtra("user_id_class", 1);
        activity = Robolectric.buildActivity(JadwalActivity.class, launch).setup().get();
        viewPager = activity.findViewById(R.id.viewPager);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Shows the day's tab and returns its rows once loaded. */
    private RecyclerView day(int dayId, int expectedRows) {
        viewPager.setCurrentItem(dayId);
        TestSupport.waitUntil(() -> {
            View page = ((TabAdapter) viewPager.getAdapter()).getItem(dayId).getView();
            return page != null && ((RecyclerView) page.findViewById(R.id.day_rv)).getChildCount() == expectedRows;
        });
        return ((TabAdapter) viewPager.getAdapter()).getItem(dayId).getView().findViewById(R.id.day_rv);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void eachWeekdayTabListsItsLessons() {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] titles = {"Senin", "Selasa", "Rabu", "Kamis", "Jum'at"};
        String[][] lessons = {{"Matematika", "IPA"}, {"Bahasa Indonesia"}, {"Matematika"}, {"IPA"}, {"Bahasa Indonesia"}};
        assertEquals(5, tabs.getTabCount());
        for (int dayId = 0; dayId < 5; dayId++) {
            assertEquals(titles[dayId], tabs.getTabAt(dayId).getText().toString());
            RecyclerView rows = day(dayId, lessons[dayId].length);
            for (int i = 0; i < lessons[dayId].length; i++) {
                assertEquals(lessons[dayId][i], text(rows.getChildAt(i), R.id.subject_tv));
            }
        }
        assertEquals("07:00\nsd\n08:30", text(day(0, 2).getChildAt(0), R.id.time_tv));
        assertEquals("Ibu Sari", text(day(0, 2).getChildAt(0), R.id.teacher_name_tv));
    }

    @Test
    public void lessonInItsTimeRangeOpensLiveClassOthersDoNot() {
        RecyclerView monday = day(0, 2);
        monday.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        monday.getChildAt(0).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivityAll.class.getName(), live.getComponent().getClassName());
        assertEquals("all_teacher_sari7", live.getStringExtra("room_id"));
        assertEquals("17", live.getStringExtra("user_id_class"));
        assertEquals("Ani Lestari", live.getStringExtra("user_name"));
        assertEquals("Ibu Sari\nMatematika", live.getStringExtra("teacher_name"));
        assertEquals("teacher_11_7sari", live.getStringExtra("stream_id"));
        assertEquals("sari.jpg", live.getStringExtra("image_url"));
    }

    private static String playing(PlayerView playerView) {
        return playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.getLastPathSegment();
    }

    private static int background(View row) {
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void historyButtonShowsThatLessonsRecordingsNewestFirst() {
        day(0, 2).getChildAt(0).findViewById(R.id.history_ib).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        HistoryBottomSheet sheet = (HistoryBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("History");
        View view = sheet.getView();
        RecyclerView recordings = view.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> recordings.getChildCount() == 2);

        // Reverse layout: adapter position 1, the newest, is the first row on screen.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = recordings.getLayoutManager().findViewByPosition(i);
            rows.add(text(row, R.id.day_tv) + " " + text(row, R.id.date_tv) + " " + text(row, R.id.time_tv) + " " + text(row, R.id.duration_tv));
        }
        assertEquals(List.of("Senin 2026-12-07 07:00-08:30 90", "Senin 2026-12-14 07:00-08:15 75"), rows);
        PlayerView playerView = view.findViewById(R.id.video_view);
        assertEquals("11-2.mp4", playing(playerView));
        assertEquals(Color.TRANSPARENT, background(recordings.getLayoutManager().findViewByPosition(1)));
        assertEquals(Color.WHITE, background(recordings.getLayoutManager().findViewByPosition(0)));

        recordings.getLayoutManager().findViewByPosition(0).performClick();
        TestSupport.waitUntil(() -> background(recordings.getLayoutManager().findViewByPosition(0)) == Color.TRANSPARENT);
        assertEquals("11-1.mp4", playing(playerView));
        assertEquals(Color.WHITE, background(recordings.getLayoutManager().findViewByPosition(1)));

        View videoArea = view.findViewById(R.id.vid_layout);
        int collapsed = videoArea.getLayoutParams().height;
        view.findViewById(R.id.full_screen_ib).performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, videoArea.getLayoutParams().height);
        view.findViewById(R.id.full_screen_ib).performClick();
        assertEquals(collapsed, videoArea.getLayoutParams().height);
    }
}
