/*
 * Tests the homework list screen in its default mode and in its exam mode, with a student signed
 * in and an HttpServer from TestSupport running for each test. Both tests go through openFirst. It
 * launches the screen, waits for its rows, checks their texts and the title, and taps the first
 * row. It then hands back the intent that opens ExerciseActivity, and each test checks that
 * intent's extras.
 */
package com.solnezo.siswasekolahonline1a.ui.pr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.exercise.ExerciseActivity;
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

@RunWith(RobolectricTestRunner.class)
public class HomeworkActivityTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once, without waiting for exchanges; setUp starts a new one
        // before every test.
        server.stop(0);
    }

    /**
     * Reads item_subject from the row views currently attached, which for a RecyclerView are the
     * laid-out rows, not every adapter item.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.item_subject)).getText().toString());
        }
        return rows;
    }

    /** Opens the list, waits for its rows and taps the first; returns the rows and the intent. */
    private Intent openFirst(Intent launch, List<String> expectedRows, String expectedTitle) {
        HomeworkActivity activity = Robolectric.buildActivity(HomeworkActivity.class, launch).setup().get();
        RecyclerView list = activity.findViewById(R.id.exam_rv);
        // The condition needs a nonzero count, so expectedRows must not be empty or it can never
        // be met.
        TestSupport.waitUntil(() -> list.getChildCount() == expectedRows.size() && list.getChildCount() > 0);
        assertEquals(expectedRows, rows(list));
        assertEquals(expectedTitle, ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        list.getChildAt(0).performClick();
        // Gives null if the click started nothing, and then the next line fails on getComponent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void listsUnansweredHomeworkAndOpensItAsHomework() {
        // An intent without exercise_mode gives the homework list. Each row text ends with the
        // item's id: the first row's 21 matches its exam_id.
        Intent next = openFirst(new Intent(), List.of("Matematika21", "Bahasa Indonesia23"), "Pekerjaan Rumah");
        assertEquals("21", next.getStringExtra("exam_id"));
        assertEquals("exercise_homework", next.getStringExtra("exercise_mode"));
    }

    @Test
    public void examModeListsUnansweredExamsAndOpensItAsExam() {
        Intent next = openFirst(new Intent().putExtra("exercise_mode", "exercise_exam"), List.of("IPA32"), "Ujian");
        assertEquals("32", next.getStringExtra("exam_id"));
        assertEquals("exercise_exam", next.getStringExtra("exercise_mode"));
    }
}
