/*
 * Tests the profile screens with a student signed in and no server started. The first test follows
 * the profile menu to the user screen, reads its six detail rows and signs out through the last
 * row's confirmation dialog. The second test opens five screens with the same extras and clicks
 * two toolbar menu items on each.
 */
package com.solnezo.siswasekolahonline1a.ui.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.jadwal.JadwalActivity;
import com.solnezo.siswasekolahonline1a.ui.link.LinkActivity;
import com.solnezo.siswasekolahonline1a.ui.pr.HomeworkActivity;
import com.solnezo.siswasekolahonline1a.ui.scoring.ScoringActivity;
import com.solnezo.siswasekolahonline1a.ui.splash.SplashActivity;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Before
    public void setUp() {
        TestSupport.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * The qualifiers fix a 360 by 800 dp screen. Rows are read with getChildAt, which sees only
     * laid-out rows, so all six detail rows must fit on that screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void userProfileShowsStoredDetailsAndKeluarSignsOut() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        RecyclerView menu = profile.findViewById(R.id.profile_rv);
        menu.getChildAt(0).performClick();
        Intent userIntent = shadowOf(profile).getNextStartedActivity();
        assertEquals(ProfileUserActivity.class.getName(), userIntent.getComponent().getClassName());

        // Built from the captured intent, so the user screen gets whatever extras the profile
        // screen put on it.
        ProfileUserActivity user = Robolectric.buildActivity(ProfileUserActivity.class, userIntent).setup().get();
        RecyclerView details = user.findViewById(R.id.profile_rv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < details.getChildCount(); i++) {
            rows.add(((TextView) details.getChildAt(i).findViewById(R.id.name_tv)).getText().toString());
        }
        // The second row is expected to be empty, and the fifth to show asterisks instead of the
        // stored password.
        assertEquals(List.of("Ani Lestari", "", "ani@sekolah.example", "081200000001", "********", "Keluar"), rows);

        details.getChildAt(5).performClick();
        // The last row's click must show an AlertDialog. getLatestDialog returns the most recently
        // shown dialog, which is cast without a check.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks waiting on the main looper, so work posted by the button click is done
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Id 0 is also what SigninActivityTest expects when no sign-in has happened.
        assertEquals(0, new StudentPreferenceManager(user).getId());
        assertEquals("", new StudentPreferenceManager(user).getUsername());
        assertEquals(SplashActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user.isFinishing());
    }

    @Test
    public void toolbarMenuOpensProfileOrClosesTheApp() {
        // Every screen is built from this same intent and its extras.
        Intent extras = new Intent().putExtra("user_name", "Ani Lestari").putExtra("user_id_class", 1).putExtra("room_id", "Kelas 1 A");
        List<Class<? extends Activity>> screens = List.of(JadwalActivity.class, HomeworkActivity.class,
                LinkActivity.class, ProfileActivity.class, ScoringActivity.class);
        for (Class<? extends Activity> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen, extras).setup().get();
            // The menu ids are the plain numbers 1 and 4, not resource ids. clickMenuItem returns
            // whether the click was handled.
            assertTrue(shadowOf(activity).clickMenuItem(1));
            // The screen's simple name is the failure message, telling which screen in the loop
            // failed.
            assertEquals(screen.getSimpleName(), ProfileUserActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Its return value is not asserted; the next line checks that the activity is
            // finishing instead.
            shadowOf(activity).clickMenuItem(4);
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }
}
