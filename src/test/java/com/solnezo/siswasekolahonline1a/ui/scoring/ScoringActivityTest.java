/*
 * Tests the score screen with a student signed in and an HttpServer from TestSupport. Its two tab
 * pages must list corrected scores, and its leaderboard sheet must show one ranking per subject
 * tab, highest score first. The rows helper waits for an exact row count and joins each row's name
 * and score with a space.
 */
package com.solnezo.siswasekolahonline1a.ui.scoring;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.jadwal.TabAdapter;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoringActivityTest {
    private HttpServer server;
    private ScoringActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // Built after the server starts and the student signs in, so anything the screen loads on
        // creation can reach both.
        activity = Robolectric.buildActivity(ScoringActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** "name score" of each row, once the list holds expected rows. */
    private static List<String> rows(RecyclerView list, int expected) {
        TestSupport.waitUntil(() -> list.getChildCount() == expected);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // For example, a name_tv of (IPA) Pekerjaan Rumah22 and a score_tv of 90 give the
            // first expected row of the first tab.
            rows.add(((TextView) row.findViewById(R.id.name_tv)).getText() + " " + ((TextView) row.findViewById(R.id.score_tv)).getText());
        }
        return rows;
    }

    @Test
    public void tabsListTheStudentsCorrectedScores() {
        ViewPager viewPager = activity.findViewById(R.id.viewPager);
        TabAdapter pages = (TabAdapter) viewPager.getAdapter();
        assertEquals("Pekerjaan Rumah", pages.getPageTitle(0));
        assertEquals("Ujian", pages.getPageTitle(1));
        // The second page's fragment has a view only once the pager has created it, so the test
        // waits before reading it.
        TestSupport.waitUntil(() -> pages.getItem(1).getView() != null);
        assertEquals(List.of("(IPA) Pekerjaan Rumah22 90"), rows(pages.getItem(0).getView().findViewById(R.id.scoring_rv), 1));
        assertEquals(List.of("(Matematika)Ujian31 88"), rows(pages.getItem(1).getView().findViewById(R.id.scoring_rv), 1));
    }

    @Test
    public void leaderboardRanksTheClassPerSubject() {
        activity.findViewById(R.id.leaderboard_fl).performClick();
        // Runs the pending fragment transaction now, so that findFragmentByTag on the next line
        // can find the sheet.
        activity.getSupportFragmentManager().executePendingTransactions();
        View sheet = activity.getSupportFragmentManager().findFragmentByTag("Leaderboard").getView();
        TabLayout subjects = sheet.findViewById(R.id.tabLayout);
        RecyclerView ranking = sheet.findViewById(R.id.recyclerView);
        // Three tabs mean the subjects have loaded. The first ranking read below belongs to tab 0,
        // which is selected at the start.
        TestSupport.waitUntil(() -> subjects.getTabCount() == 3);
        assertEquals("IPA", subjects.getTabAt(1).getText().toString());

        assertEquals(List.of("Ani Lestari 88", "Budi Santoso 85"), rows(ranking, 2));
        subjects.getTabAt(1).select();
        // The list already holds two rows from the first subject, so a count check alone would
        // pass on the old rows. The wait also needs the top score to become 90.
        TestSupport.waitUntil(() -> ranking.getChildCount() == 2
                && ((TextView) ranking.getChildAt(0).findViewById(R.id.score_tv)).getText().toString().equals("90"));
        assertEquals(List.of("Ani Lestari 90", "Budi Santoso 80"), rows(ranking, 2));
        subjects.getTabAt(2).select();
        // The third subject has no scores, so the list empties and a toast with the quoted text is
        // expected.
        assertEquals(List.of(), rows(ranking, 0));
        TestSupport.waitUntil(() -> "Belum ada nilai".equals(ShadowToast.getTextOfLatestToast()));
    }
}
