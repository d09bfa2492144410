/*
 * Shows the links stored under one room in Firebase Realtime Database as a scrolling list.
 * onCreate reads the room from the launching intent and builds the RecyclerView and adapter over a
 * shared list. It then attaches a value listener to the room's "link" child, and every change
 * refills that list and redraws it. onDestroy detaches the listener. The options menu adds four
 * items with icons and replaces the toolbar overflow icon; only the profile and close items are
 * acted on.
 */
package com.solnezo.siswasekolahonline1a.ui.link;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.model.Link;
import com.solnezo.siswasekolahonline1a.ui.profiles.ProfileUserActivity;
import com.solnezo.siswasekolahonline1a.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class LinkActivity extends AppCompatActivity {
    private String databaseNode;

    private RecyclerView recyclerView;
    /**
     * Single list instance shared with linkAdapter; the listener clears and refills it in place
     * rather than replacing it, so the adapter keeps reading current data.
     */
    private List<Link> links;
    private DatabaseReference linkRef;
    /**
     * Kept so onDestroy can detach the exact listener registered in onCreate.
     */
    private ValueEventListener linkListener;
    private LinkAdapter linkAdapter;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link);

        // Expects the launching intent to carry a "room_id" string extra.
        databaseNode = getIntent().getExtras().getString("room_id");
        // Spaces become underscores before the value is used as a database path, so "room 1" is
        // read from the node "room_1".
        databaseNode = databaseNode.replace(" ", "_");
        Log.d("TAG", "onCreate: " + databaseNode);

        //VIEW
        recyclerView = findViewById(R.id.recyclerView);

        toolbar = findViewById(R.id.toolbar);
        // Registering the toolbar as the action bar is what lets onCreateOptionsMenu place its
        // items and overflow icon on it.
        setSupportActionBar(toolbar);

        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText("Link");

        //FUNCTION
        setLinkRV();

        // setLinkRV has already created links and linkAdapter, and the listener below uses both,
        // so this order must stay.
        linkRef = FirebaseDatabase.getInstance().getReference(databaseNode).child("link");
        linkListener = linkRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each snapshot holds the whole "link" node, so the list is cleared first;
                // otherwise every change would append copies of entries already shown.
                links.clear();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    // Children are added in the order the snapshot returns them, each mapped onto
                    // the Link model.
                    Link link = dataSnapshot.getValue(Link.class);
                    links.add(link);
                }
                updateLinkRV();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a read failure the list keeps its previous contents and only the error
                // message is shown.
                Toast.makeText(LinkActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops further onDataChange calls that would touch this activity's list and
        // adapter after it is destroyed.
        linkRef.removeEventListener(linkListener);
    }

    /**
     * Creates the shared list and the adapter that reads it, then wires the adapter into the
     * RecyclerView; it must run before the database listener is attached.
     */
    private void setLinkRV() {
        links = new ArrayList<>();
        linkAdapter = new LinkAdapter(this);
        linkAdapter.setLinks(links);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(linkAdapter);
    }

    /**
     * Passes the same list again and asks for a full rebind, because the whole node was reloaded
     * and no per-item change is known.
     */
    private void updateLinkRV() {
        linkAdapter.setLinks(links);
        linkAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Build the menu items with an icon in front of each title.
        menu.add(R.menu.setting_menu, 1, 1, menuIconWithText(getResources().getDrawable(R.drawable.ic_person), getResources().getString(R.string.action_profile)));
        menu.add(R.menu.setting_menu, 2, 2, menuIconWithText(getResources().getDrawable(R.drawable.ic_setting), getResources().getString(R.string.action_setting)));
        menu.add(R.menu.setting_menu, 3, 3, menuIconWithText(getResources().getDrawable(R.drawable.ic_lock), getResources().getString(R.string.action_password)));
        menu.add(R.menu.setting_menu, 4, 4, menuIconWithText(getResources().getDrawable(R.drawable.ic_quit), getResources().getString(R.string.action_close_app)));

        Drawable newActionButtonDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.setting);

        // Use the settings drawable as the toolbar's overflow icon.
        toolbar.setOverflowIcon(newActionButtonDrawable);

        // Returning true lets the menu be shown.
        return true;
    }

    /**
     * Returns the title prefixed by four spaces, with the first space drawn as the icon, which
     * leaves three spaces between the icon and the text.
     */
    private CharSequence menuIconWithText(Drawable r, String title) {

        // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic size;
        // without this the icon could draw with empty bounds.
        r.setBounds(0, 0, r.getIntrinsicWidth(), r.getIntrinsicHeight());
        SpannableString sb = new SpannableString("    " + title);
        ImageSpan imageSpan = new ImageSpan(r, ImageSpan.ALIGN_BOTTOM);
        // The span covers only index 0, so just the first of the four spaces is replaced by the
        // icon.
        sb.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sb;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Ids match those given to menu.add: 1 opens the profile screen and 4 calls Utils.close,
        // while 2 and 3 do nothing here.
        if (id == 1) {
            startActivity(new Intent(this, ProfileUserActivity.class));
        } else if (id == 4) {
            Utils.close(this);
        }

        // True is returned for every item, including unhandled ones, so each selection counts as
        // consumed.
        return true;
    }

}
