/*
 * Tests where the app's launcher screen leads. launch resolves that screen from the manifest,
 * builds it, requires it to finish, and then builds the screen it started. Signed out, that screen
 * is SigninActivity. After TestSupport.signIn it is HomeMenuFragment, carrying the stored
 * student's name and class extras.
 */
package com.solnezo.siswasekolahonline1a.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.menu.HomeMenuFragment;
import com.solnezo.siswasekolahonline1a.ui.signin.SigninActivity;

import java.util.ArrayList;
import java.util.List;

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
        // Asks the package manager for the launcher intent instead of naming the splash class, so
        // the test follows whatever the manifest declares.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        // The splash must finish during setup itself; a splash that finished later would fail
        // here.
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        // Only printed for inspection; nothing asserts on these texts.
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " " + texts(screen.getWindow().getDecorView()));
        return screen;
    }

    /** The texts and hints the screen shows, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView, such as an unfilled EditText, is listed by its hint in brackets.
            // With no hint, getHint is null and the entry reads [null].
            texts.add(textView.getText().length() > 0 ? textView.getText().toString() : "[" + textView.getHint() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order, so the texts come out in layout order.
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void signedOutOpensSignIn() throws Exception {
        // Nothing signs in here, so the launcher must lead to sign-in.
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
