package com.solnezo.siswasekolahonline1a.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solnezo.siswasekolahonline1a.ui.menu.HomeMenuFragment;
import com.solnezo.siswasekolahonline1a.ui.signin.SigninActivity;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;

/**
 * The launcher: opens the home menu for a signed-in student, else the sign-in screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StudentPreferenceManager preferenceManager = new StudentPreferenceManager(this);
        Intent intent;
        if (preferenceManager.getId() != 0) {
            // The same extras SigninActivity gives the home menu after signing in.
            intent = new Intent(this, HomeMenuFragment.class);
            intent.putExtra("user_name", preferenceManager.getUsername());
            intent.putExtra("user_id_class", preferenceManager.getId());
            intent.putExtra("kelas_id", preferenceManager.getClassId());
        } else {
            intent = new Intent(this, SigninActivity.class);
        }
        startActivity(intent);
        finish();
    }
}
