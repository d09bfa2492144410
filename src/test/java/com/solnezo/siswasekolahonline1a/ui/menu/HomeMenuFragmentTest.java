/*
 * Checks the main menu, built here as an activity, by clicking each button and reading the intent
 * it starts from the shadow activity. open() launches it with a student name, user_id_class and
 * kelas_id. click() asserts the class of the started screen and returns its intent, so extras can
 * be checked. The homework and exam buttons both open HomeworkActivity and differ only in the
 * exercise_mode extra, and back finishes the screen.
 */
package com.solnezo.siswasekolahonline1a.ui.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.ui.jadwal.JadwalActivity;
import com.solnezo.siswasekolahonline1a.ui.pr.HomeworkActivity;
import com.solnezo.siswasekolahonline1a.ui.profiles.ProfileActivity;
import com.solnezo.siswasekolahonline1a.ui.scoring.ScoringActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuFragmentTest {

    private HomeMenuFragment open() {
        Intent intent = new Intent()
                .putExtra("user_name", "Ani Lestari").putExtra("user_id_class", 1).putExtra("kelas_id", 1);
        return Robolectric.buildActivity(HomeMenuFragment.class, intent).setup().get();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each click is checked against its
     * own intent.
     */
    private Intent click(HomeMenuFragment menu, int buttonId, Class<?> expected) {
        menu.findViewById(buttonId).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        HomeMenuFragment menu = open();
        Intent jadwal = click(menu, R.id.jadwal_btn, JadwalActivity.class);
        assertEquals("Ani Lestari", jadwal.getStringExtra("user_name"));
        assertEquals(1, jadwal.getIntExtra("user_id_class", 0));
        // Homework is opened with no exercise_mode extra, while the exam button sets
        // exercise_exam.
        assertFalse(click(menu, R.id.homework_btn, HomeworkActivity.class).hasExtra("exercise_mode"));
        assertEquals("exercise_exam", click(menu, R.id.exam_btn, HomeworkActivity.class).getStringExtra("exercise_mode"));
        click(menu, R.id.scoring_btn, ScoringActivity.class);
        click(menu, R.id.profile_btn, ProfileActivity.class);
    }

    @Test
    public void backClosesTheApp() {
        HomeMenuFragment menu = open();
        // Back finishes this screen instead of leading to another one.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
