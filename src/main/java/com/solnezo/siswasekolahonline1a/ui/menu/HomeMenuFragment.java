/*
 * A menu activity whose buttons each start one screen. The schedule button forwards the user name
 * and class user id it was launched with, and the exam button reuses the homework screen with an
 * "exercise_mode" extra. Back closes the whole app instead of returning to an earlier screen.
 */
package com.solnezo.siswasekolahonline1a.ui.menu;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.ui.jadwal.JadwalActivity;
import com.solnezo.siswasekolahonline1a.ui.pr.HomeworkActivity;
import com.solnezo.siswasekolahonline1a.ui.profiles.ProfileActivity;
import com.solnezo.siswasekolahonline1a.ui.scoring.ScoringActivity;
import com.solnezo.siswasekolahonline1a.utility.Utils;

/**
 * Home menu after sign-in, one button per screen of the app.
 */
public class HomeMenuFragment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_menu);

        findViewById(R.id.jadwal_btn).setOnClickListener(view -> {
            Intent intent = new Intent(this, JadwalActivity.class);
            intent.putExtra("user_name", getIntent().getStringExtra("user_name"));
            // Read as an int, with 1 as the fallback when the extra is missing, and passed on as
            // an int.
            intent.putExtra("user_id_class", getIntent().getIntExtra("user_id_class", 1));
            startActivity(intent);
        });
        findViewById(R.id.homework_btn).setOnClickListener(view ->
                startActivity(new Intent(this, HomeworkActivity.class)));
        findViewById(R.id.exam_btn).setOnClickListener(view ->
                startActivity(new Intent(this, HomeworkActivity.class).putExtra("exercise_mode", "exercise_exam")));
        findViewById(R.id.scoring_btn).setOnClickListener(view ->
                startActivity(new Intent(this, ScoringActivity.class)));
        findViewById(R.id.profile_btn).setOnClickListener(view ->
                startActivity(new Intent(this, ProfileActivity.class)));
    }

    @Override
    public void onBackPressed() {
        // finishAffinity ends every activity in the task, so no earlier screen of the app
        // reappears.
        Utils.close(this);
    }
}
