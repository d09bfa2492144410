/*
 * Shows the signed-in student's details, read from StudentPreferenceManager, as rows for name,
 * class, email, phone and a masked password, followed by a logout row. A background image and a
 * profile photo are loaded into the header with Glide. It reuses ProfileAdapter with an anonymous
 * listener field that reacts only to the row labelled "Keluar". After a confirmation dialog, that
 * listener clears the stored preferences, opens SplashActivity and finishes this screen.
 */
package com.solnezo.siswasekolahonline1a.ui.profiles;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnezo.siswasekolahonline1a.C;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Profile;
import com.solnezo.siswasekolahonline1a.ui.splash.SplashActivity;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProfileUserActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ArrayList<Profile> profiles;
    private ProfileAdapter profileAdapter;
    private StudentPreferenceManager studentPreferenceManager;

    private CircleImageView profileCv;
    private ImageView bgIv;
    private ImageButton backIb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);

        studentPreferenceManager = new StudentPreferenceManager(this);

        bgIv = findViewById(R.id.bg_iv);
        profileCv = findViewById(R.id.circleview);
        backIb = findViewById(R.id.back_ib);
        recyclerView = findViewById(R.id.profile_rv);

        // All values are read once in onCreate, so changes to the stored data show only when the
        // screen is created again.
        String username = studentPreferenceManager.getUsername();
        String email = studentPreferenceManager.getEmail();
        String phone = studentPreferenceManager.getPhone();
        String password = studentPreferenceManager.getPassword();
        String kelas = studentPreferenceManager.getClassName();
        // Every character becomes an asterisk so only the length shows; a six-character password
        // displays as ******. The regex dot does not match line terminators, and password must be
        // non-null or replaceAll throws.
        String maskedPassword = password.replaceAll(".", "*");

        profiles = new ArrayList<>();

        Profile name = new Profile(username, R.drawable.ic_person, 0);
        Profile className = new Profile(kelas, R.drawable.ic_class, 0);
        Profile emailProfile = new Profile(email, R.drawable.ic_email, 0);
        Profile phoneProfile = new Profile(phone, R.drawable.ic_phone, 0);
        Profile passwordProfile = new Profile(maskedPassword, R.drawable.ic_lock, 0);
        // The listener finds this row by its label, not its position, so this text must stay
        // equal, ignoring case, to the value checked in profileListener.
        Profile logout = new Profile("Keluar", R.drawable.ic_quit, 0);

        profiles.add(name);
        profiles.add(className);
        profiles.add(emailProfile);
        profiles.add(phoneProfile);
        profiles.add(passwordProfile);
        profiles.add(logout);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        profileAdapter = new ProfileAdapter(this);
        profileAdapter.setProfiles(profiles);
        // Field initialisers run when the activity object is constructed, before onCreate, so
        // profileListener is already non-null here.
        profileAdapter.setProfileListener(profileListener);

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(profileAdapter);

        Glide.with(this)
                .load(C.SCHOOL_URL)
                .into(bgIv);

        // The photo address is a fixed base path joined with the image file name stored for the
        // student.
        Glide.with(this)
                .load("https://school-portal.example/public/storage/siswa/" + studentPreferenceManager.getPrefImageStudent())
                .into(profileCv);

        backIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    private ProfileAdapter.ProfileListener profileListener = new ProfileAdapter.ProfileListener() {
        @Override
        public void onClick(int position, String menu) {
            // Taps on any other row do nothing.
            if(menu.equalsIgnoreCase("keluar")){
                new AlertDialog.Builder(ProfileUserActivity.this)
                        .setMessage("Keluar dari akun Media Pintar?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Preferences are cleared before the splash screen starts, so the
                                // stored student data is gone by then; finish removes this screen
                                // from the back stack.
                                studentPreferenceManager.clear();
                                startActivity(new Intent(ProfileUserActivity.this, SplashActivity.class));
                                finish();
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    };
}
