/*
 * Tests the sign-in screen against an HttpServer from TestSupport, with no student signed in
 * beforehand. A correct NISN and password must store the student in StudentPreferenceManager and
 * start HomeMenuFragment with the name and class extras. A wrong password must show a toast and
 * leave everything as it was, and an empty field must get an inline error. The last test schedules
 * the reminder alarm, fires it by hand and stops it.
 */
package com.solnezo.siswasekolahonline1a.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.solnezo.siswasekolahonline1a.BroadcastReceiver;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.menu.HomeMenuFragment;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SigninActivityTest {
    private HttpServer server;
    private SigninActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Granted before the activity is built, so its creation already runs with these
        // permissions held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(SigninActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Fills both fields and taps the login button. Tests also pass blank values here to reach the
     * empty-field checks.
     */
    private void signIn(String nisn, String password) {
        ((EditText) activity.findViewById(R.id.home_username_edt)).setText(nisn);
        ((EditText) activity.findViewById(R.id.home_password_edt)).setText(password);
        activity.findViewById(R.id.home_login_btn).performClick();
    }

    @Test
    public void rightPasswordStoresStudentAndOpensHomeMenu() {
        signIn("0012345671", "rahasia1");
        // The checks below run only once the activity is finishing.
        TestSupport.waitUntil(activity::isFinishing);

        StudentPreferenceManager preferences = new StudentPreferenceManager(activity);
        assertEquals(1, preferences.getId());
        assertEquals("Ani Lestari", preferences.getUsername());
        assertEquals(1, preferences.getClassId());
        assertEquals("ani@sekolah.example", preferences.getEmail());
        assertEquals("rahasia1", preferences.getPassword());
        assertEquals("ani.jpg", preferences.getPrefImageStudent());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeMenuFragment.class.getName(), next.getComponent().getClassName());
        assertEquals("Ani Lestari", next.getStringExtra("user_name"));
        assertEquals(1, next.getIntExtra("user_id_class", 0));
        // getIntExtra falls back to 0, so expecting 1 also proves each extra is present.
        assertEquals(1, next.getIntExtra("kelas_id", 0));
    }

    @Test
    public void wrongPasswordShowsToastAndStays() {
        signIn("0012345671", "salah");
        TestSupport.waitUntil(() -> "Password or username is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Null means no activity was started after the failed sign-in.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Id 0 means nothing was stored.
        assertEquals(0, new StudentPreferenceManager(activity).getId());
        // The button stays clickable, so another attempt can be made.
        assertTrue(activity.findViewById(R.id.home_login_btn).isClickable());
    }

    @Test
    public void emptyFieldGetsAnErrorAndNothingIsSent() {
        signIn("", "rahasia1");
        // getError returns a CharSequence that may be null. String.valueOf turns null into the
        // text null, so a missing error fails the assertion instead of throwing.
        assertEquals("NISN is empty", String.valueOf(((EditText) activity.findViewById(R.id.home_username_edt)).getError()));
        signIn("0012345671", "");
        assertEquals("password is empty", String.valueOf(((EditText) activity.findViewById(R.id.home_password_edt)).getError()));
        // Still clickable after both rejected attempts, since nothing was sent.
        assertTrue(activity.findViewById(R.id.home_login_btn).isClickable());
    }

    @Test
    public void reminderAlarmPostsNotificationUntilStopped() throws Exception {
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The checks below cover the scheduled alarm's type, its repeat of 60000 ms (one minute)
        // and the component it targets.
        activity.triggerAlarmManager(5);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(60000, alarm.getIntervalMs());
        // The target is the app's own class named BroadcastReceiver, imported from the app
        // package, not android.content.BroadcastReceiver.
        assertEquals(BroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Sending the PendingIntent does what the alarm going off would do; notification id 1 is
        // then expected.
        alarm.operation.send();
        TestSupport.waitUntil(() -> shadowOf(notificationManager).getNotification(1) != null);

        // Stopping must both cancel the alarm and remove notification 1.
        activity.stopAlarmManager();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        assertNull(shadowOf(notificationManager).getNotification(1));
    }
}
