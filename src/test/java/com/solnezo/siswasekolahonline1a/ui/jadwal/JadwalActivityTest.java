/*
 * Exercises the weekly schedule screen, its history bottom sheet and the schedule fragment under
 * Robolectric against the replacement server. setUp starts the server, signs student 1 in, and
 * fixes the time zone and the Robolectric clock to a Monday at 07:30 before opening the schedule.
 * day() switches the pager to a tab and waits until that page's list has the expected number of
 * rows. Lesson rows decide from the current clock whether they are live, so a test that moves the
 * clock rebinds the rows before checking them. Further tests stall the server on a raw socket,
 * rotate the activity, or host the fragment in a bare activity, to check late replies and rebuilt
 * views.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.live.LiveActivityAll;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import java.net.Socket;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The weekly schedule and the lesson history sheet, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.solnezo.siswasekolahonline1a.utility")
public class JadwalActivityTest {
    private HttpServer server;
    /**
     * Shared by setUp and by the tests that build a second JadwalActivity, so every instance asks
     * for the same student and class.
     */
    private final Intent launch = new Intent().putExtra("user_name", "Ani Lestari").putExtra("user_id_class", 1);
    private ActivityController<JadwalActivity> controller;
    private JadwalActivity activity;
    private ViewPager viewPager;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // Time zone and clock are set together so that 07:30 local time falls inside the first
        // Monday lesson's 07:00 to 08:30 range, which the live-class test relies on.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Jakarta"));
        Calendar mondayMorning = Calendar.getInstance();
        mondayMorning.clear();
        mondayMorning.set(2026, Calendar.DECEMBER, 14, 7, 30);
        SystemClock.setCurrentTimeMillis(mondayMorning.getTimeInMillis());

        controller = Robolectric.buildActivity(JadwalActivity.class, launch).setup();
        activity = controller.get();
        viewPager = activity.findViewById(R.id.viewPager);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Shows the day's tab and returns its rows once loaded. */
    private RecyclerView day(int dayId, int expectedRows) {
        // The page may have no view until the pager lays it out, so the wait checks for null
        // before counting rows.
        viewPager.setCurrentItem(dayId);
        TestSupport.waitUntil(() -> {
            View page = page(activity, dayId);
            return page != null && ((RecyclerView) page.findViewById(R.id.day_rv)).getChildCount() == expectedRows;
        });
        return page(activity, dayId).findViewById(R.id.day_rv);
    }

    private static View page(JadwalActivity activity, int dayId) {
        // Reads the day page through the pager's adapter; the view it returns is null while that
        // page has none yet, which day() tolerates.
        return ((TabAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter()).getItem(dayId).getView();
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
        // Monday has two lessons and each other weekday has one, checked in the order the rows are
        // shown.
        for (int dayId = 0; dayId < 5; dayId++) {
            assertEquals(titles[dayId], tabs.getTabAt(dayId).getText().toString());
            RecyclerView rows = day(dayId, lessons[dayId].length);
            for (int i = 0; i < lessons[dayId].length; i++) {
                assertEquals(lessons[dayId][i], text(rows.getChildAt(i), R.id.subject_tv));
            }
        }
        // The time cell stacks the start, "sd" and the end on three lines.
        assertEquals("07:00\nsd\n08:30", text(day(0, 2).getChildAt(0), R.id.time_tv));
        assertEquals("Ibu Sari", text(day(0, 2).getChildAt(0), R.id.teacher_name_tv));
    }

    @Test
    public void lessonInItsTimeRangeOpensLiveClassOthersDoNot() {
        RecyclerView monday = day(0, 2);
        // At 07:30 the second Monday lesson has not started, so clicking its row starts nothing.
        monday.getChildAt(1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        monday.getChildAt(0).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveActivityAll.class.getName(), live.getComponent().getClassName());
        assertEquals("all_teacher_sari7", live.getStringExtra("room_id"));
        // Room and stream come from the lesson; user_id_class is the text "1" followed by the
        // teacher id 7, the same form LiveActivityAllTest's lesson helper builds.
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
        // Showing the sheet commits a transaction; running pending transactions attaches it so
        // findFragmentByTag can see it.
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
        // Adapter position 0 holds the older recording. The duration column matches minutes: 07:00
        // to 08:30 gives 90 and 07:00 to 08:15 gives 75.
        assertEquals(List.of("Senin 2026-12-07 07:00-08:30 90", "Senin 2026-12-14 07:00-08:15 75"), rows);
        PlayerView playerView = view.findViewById(R.id.video_view);
        // The player starts on the newest recording. Its row is marked with a transparent
        // background while the other row stays white.
        assertEquals("11-2.mp4", playing(playerView));
        assertEquals(Color.TRANSPARENT, background(recordings.getLayoutManager().findViewByPosition(1)));
        assertEquals(Color.WHITE, background(recordings.getLayoutManager().findViewByPosition(0)));

        // Tapping the older row moves the highlight to it and switches the player to its file; the
        // wait covers the rebind.
        recordings.getLayoutManager().findViewByPosition(0).performClick();
        TestSupport.waitUntil(() -> background(recordings.getLayoutManager().findViewByPosition(0)) == Color.TRANSPARENT);
        assertEquals("11-1.mp4", playing(playerView));
        assertEquals(Color.WHITE, background(recordings.getLayoutManager().findViewByPosition(1)));

        View videoArea = view.findViewById(R.id.vid_layout);
        // Kept so the second tap can be checked to restore the original height, not just some
        // height other than full.
        int collapsed = videoArea.getLayoutParams().height;
        view.findViewById(R.id.full_screen_ib).performClick();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, videoArea.getLayoutParams().height);
        view.findViewById(R.id.full_screen_ib).performClick();
        assertEquals(collapsed, videoArea.getLayoutParams().height);
    }

    @Test
    public void laterLessonTurnsLiveWhenItsTimeComes() {
        RecyclerView monday = day(0, 2);
        // A lesson whose time has not come is drawn with a gray card.
        assertEquals(Color.GRAY, ((CardView) monday.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
        Calendar mondayNineThirty = Calendar.getInstance();
        mondayNineThirty.clear();
        mondayNineThirty.set(2026, Calendar.DECEMBER, 14, 9, 30);
        // 09:30 is inside the second Monday lesson's range and past the end of the first.
        SystemClock.setCurrentTimeMillis(mondayNineThirty.getTimeInMillis());
        // As a refresh does, the same rows are bound again.
        monday.getAdapter().notifyDataSetChanged();
        TestSupport.waitUntil(() -> text(monday.getChildAt(1), R.id.item_live_btn).equals("Live"));
        assertEquals(Color.WHITE, ((CardView) monday.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void errorReplyEndsTheLoading() {
        // The changed base URL makes the schedule requests fail; the next setUp sets the property
        // afresh through startServer.
        System.setProperty("api.base.url", System.getProperty("api.base.url") + "tidak-ada/");
        // A second activity is built after the change, so its first request goes to the failing
        // path.
        View monday = page(Robolectric.buildActivity(JadwalActivity.class, launch).setup().get(), 0);
        TestSupport.waitUntil(() -> monday.findViewById(R.id.loading_fl).getVisibility() == View.GONE);
    }

    @Test
    public void emptyDayAnsweredAfterTheScreenIsLeftIsIgnored() throws Exception {
        // A class with no lessons yet.
        new StudentPreferenceManager(activity).setAllData(1, "Ani Lestari", 2, "", "ani@sekolah.example", "081200000001", "rahasia1", "0012345671");
        View overlay;
        // The server answers nothing while it waits for the body of this request.
        try (Socket busy = new Socket("127.0.0.1", server.getAddress().getPort())) {
            busy.getOutputStream().write("POST /siswa/jadwal HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n".getBytes());
            ActivityController<JadwalActivity> leaving = Robolectric.buildActivity(JadwalActivity.class, launch).setup();
            overlay = page(leaving.get(), 0).findViewById(R.id.loading_fl);
            // Destroyed while its request is still unanswered.
            leaving.pause().stop().destroy();
        }
        // The late empty reply must be handled without failing, and the wait passes once the
        // overlay is GONE.
        TestSupport.waitUntil(() -> overlay.getVisibility() == View.GONE);
    }

    @Test
    public void historySheetComesBackAfterRotationAndReleasesItsPlayerWhenClosed() {
        day(0, 2).getChildAt(0).findViewById(R.id.history_ib).performClick();
        // recreate runs the configuration-change path, so the fragment manager brings the sheet
        // back under the same "History" tag without a new click.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        fragments.executePendingTransactions();
        HistoryBottomSheet sheet = (HistoryBottomSheet) fragments.findFragmentByTag("History");
        RecyclerView recordings = sheet.getView().findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> recordings.getChildCount() == 2);
        // The restored sheet still shows the teacher of the lesson it was opened for.
        assertEquals("Ibu Sari", text(sheet.getView(), R.id.teacher_name_tv));

        ExoPlayer player = (ExoPlayer) ((PlayerView) sheet.getView().findViewById(R.id.video_view)).getPlayer();
        sheet.dismiss();
        fragments.executePendingTransactions();
        // The playback looper's thread ending shows that the player was released when the sheet
        // closed.
        TestSupport.waitUntil(() -> !player.getPlaybackLooper().getThread().isAlive());
    }

    /** The first day page in the schedule fragment's pager, once it lists its lessons. */
    private static RecyclerView shownDay(JadwalFragment jadwal) {
        TestSupport.waitUntil(() -> {
            // The list is null until the pager has a page with a view, hence the null check.
            RecyclerView rows = jadwal.getView().findViewById(R.id.viewPager).findViewById(R.id.day_rv);
            return rows != null && rows.getChildCount() > 0;
        });
        return jadwal.getView().findViewById(R.id.viewPager).findViewById(R.id.day_rv);
    }

    @Test
    public void scheduleFragmentShowsItsTabsAgainAndOpensHistory() {
        // A plain AppCompatActivity is enough to host the fragment, so it is tested without
        // JadwalActivity.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("user_name", "Ani Lestari");
        arguments.putInt("user_id_class", 1);
        JadwalFragment jadwal = new JadwalFragment();
        jadwal.setArguments(arguments);
        FragmentManager fragments = host.getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, jadwal).commitNow();
        shownDay(jadwal);

        // Another screen takes its place: the day pages go with the schedule and come back with it.
        Fragment other = new Fragment();
        // Replacing with addToBackStack removes the schedule fragment's view while keeping it on
        // the back stack.
        fragments.beginTransaction().replace(android.R.id.content, other).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        // While the schedule sits on the back stack, the replacement is the only fragment the
        // manager lists.
        assertEquals(List.of(other), fragments.getFragments());
        // Popping brings the schedule back and rebuilds its view, so shownDay must wait again for
        // fresh day lists before clicking.
        fragments.popBackStackImmediate();

        shownDay(jadwal).getChildAt(0).findViewById(R.id.history_ib).performClick();
        fragments.executePendingTransactions();
        // The history button still works on the rebuilt pages.
        assertNotNull(fragments.findFragmentByTag("History"));
    }
}
