package com.solnezo.siswasekolahonline1a.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;


import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.menu.HomeMenuFragment;
import com.solnezo.siswasekolahonline1a.ui.signin.SigninActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the manifest's launcher activity and returns the screen it opens, started too. */
    @SuppressWarnings("unchecked")
    private Activity launch() throws ClassNotFoundException {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + " (" + screen.getWindow().getDecorView().findFocus() + ")");
        return screen;
    }

    @Test
    public void signedOutOpensSignIn() throws Exception {
        assertEquals(SigninActivity.class, launch().getClass());
    }

    @Test
    public void signedInOpensHomeMenuWithStoredStudent() throws Exception {
        TestSupport.signIn(context);
        Activity menu = launch();
        assertEquals(HomeMenuFragment.class, menu.getClass());
        assertEquals("Ani Lestari", menu.getIntent().getStringExtra("user_name"));
        assertEquals(1, menu.getIntent().getIntExtra("user_id_class", 0));
        assertEquals(1, menu.getIntent().getIntExtra("kelas_id", 0));
    }
}
