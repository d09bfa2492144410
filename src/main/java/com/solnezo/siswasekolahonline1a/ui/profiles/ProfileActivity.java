/*
 * Shows a profile menu screen: onCreate builds four fixed rows, with the stored username first and
 * then three school entries. It hands them to a ProfileAdapter in a vertical RecyclerView with
 * dividers and registers itself as the adapter's listener. Row taps come back through onClick,
 * where only the first row leads anywhere. The toolbar overflow menu is built from icon-plus-text
 * labels made by menuIconWithText, and onOptionsItemSelected switches on the item ids 1 to 4 given
 * when the menu is created.
 */
package com.solnezo.siswasekolahonline1a.ui.profiles;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Profile;
import com.solnezo.siswasekolahonline1a.utility.StudentPreferenceManager;
import com.solnezo.siswasekolahonline1a.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ProfileActivity extends AppCompatActivity implements ProfileAdapter.ProfileListener {
    private RecyclerView recyclerView;
    private ArrayList<Profile> profiles;
    private Toolbar toolbar;
    private ProfileAdapter profileAdapter;
    private StudentPreferenceManager studentPreferenceManager;

    private CircleImageView profileCv;
    private ImageView bgIv;
    private ImageButton backIb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Created before the rows are built because the first row's label is read from it.
        studentPreferenceManager = new StudentPreferenceManager(this);
        recyclerView = findViewById(R.id.profile_rv);
        TextView titleTv = findViewById(R.id.title_tv);
        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets onCreateOptionsMenu fill it, and
        // the overflow icon set there goes on this same toolbar.
        setSupportActionBar(toolbar);
        titleTv.setText("Profil");

        // Row order matters, because onClick treats index 0 as the username row; every row passes
        // the same trailing 0.
        Profile profile0 = new Profile(studentPreferenceManager.getUsername(), R.drawable.ic_person1, 0);
        Profile profile1 = new Profile("Profil Sekolah", R.drawable.ic_school, 0);
        Profile profile2 = new Profile("Alamat Sekolah", R.drawable.ic_location, 0);
        Profile profile3 = new Profile("Prestasi Sekolah", R.drawable.prestasi, 0);

        profiles = new ArrayList<>();
        profiles.add(profile0);
        profiles.add(profile1);
        profiles.add(profile2);
        profiles.add(profile3);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        profileAdapter = new ProfileAdapter(this);
        // The adapter keeps this list as given, so rows appear in the order added: username, then
        // the three school entries.
        profileAdapter.setProfiles(profiles);
        // Without this the adapter's row click handler would have no listener to call.
        profileAdapter.setProfileListener(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(profileAdapter);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Item ids 1 to 4 are the values onOptionsItemSelected switches on, and the order argument
        // keeps them in this sequence in the overflow menu.
        menu.add(R.menu.setting_menu, 1, 1, menuIconWithText(getResources().getDrawable(R.drawable.ic_person), getResources().getString(R.string.action_profile)));
        menu.add(R.menu.setting_menu, 2, 2, menuIconWithText(getResources().getDrawable(R.drawable.ic_setting), getResources().getString(R.string.action_setting)));
        menu.add(R.menu.setting_menu, 3, 3, menuIconWithText(getResources().getDrawable(R.drawable.ic_lock), getResources().getString(R.string.action_password)));
        menu.add(R.menu.setting_menu, 4, 4, menuIconWithText(getResources().getDrawable(R.drawable.ic_quit), getResources().getString(R.string.action_close_app)));

        // Replaces the default overflow icon; toolbar is already assigned because onCreate runs
        // before the options menu is created.
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.setting);
        toolbar.setOverflowIcon(drawable);
        return true;
    }

    /**
     * Builds a menu label with the drawable drawn in front of the text. Bounds are set to the
     * drawable's intrinsic size because ImageSpan sizes itself from those bounds. The title gets
     * four leading spaces and the image covers only the first, so "Profil" becomes "    Profil"
     * with the icon over index 0 and three spaces left as a gap before the word.
     */
    private CharSequence menuIconWithText(Drawable r, String title) {
        r.setBounds(0, 0, r.getIntrinsicWidth(), r.getIntrinsicHeight());
        SpannableString sb = new SpannableString("    " + title);
        ImageSpan imageSpan = new ImageSpan(r, ImageSpan.ALIGN_BOTTOM);
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Only ids 1 (profile) and 4 (close app) act; ids 2, 3 and any other item fall through, yet
     * true is still returned, so every selection counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                startActivity(new Intent(this, ProfileUserActivity.class));
                break;
            case 4:
                Utils.close(this);
                break;
        }
        return true;
    }

    /**
     * Called by ProfileAdapter on a row tap. Only position 0, the username row, opens
     * ProfileUserActivity, and the menu text is ignored.
     */
    @Override
    public void onClick(int position, String menu) {
        if(position == 0){
            startActivity(new Intent(this, ProfileUserActivity.class));
        }
    }
}
