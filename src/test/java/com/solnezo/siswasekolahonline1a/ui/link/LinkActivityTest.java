/*
 * Opens the link list for one room under Robolectric and checks what is listed, what a tap opens
 * and what the copy button puts on the clipboard. Both tests clear the firebase.database.file
 * system property before building the activity. The second test only creates the activity,
 * destroys it, then lets queued main-looper work run, checking that links delivered after
 * destruction leave the list empty.
 */
package com.solnezo.siswasekolahonline1a.ui.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {

    @Test
    public void listsTheRoomsLinksAndOpensOrCopiesThem() {
        System.clearProperty("firebase.database.file");

        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class,
                new Intent().putExtra("room_id", "all_teacher_sari7")).setup().get();
        RecyclerView links = activity.findViewById(R.id.recyclerView);
        // The room has two links; their rows appear once the data reaches the main looper.
        TestSupport.waitUntil(() -> links.getChildCount() == 2);
        // The first row shows the message text, not the address.
        assertEquals("Kelas Matematika pagi ini", ((EditText) links.getChildAt(0).findViewById(R.id.message_edt)).getText().toString());

        // Tapping a row opens its address with ACTION_VIEW.
        links.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://docs.example/tugas-bahasa-indonesia", opened.getDataString());

        // The copy button copies the row's link address, not the message shown in it.
        links.getChildAt(0).findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://meet.example/matematika-1a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void linksArrivingAfterTheScreenIsClosedAreNotTaken() {
        System.clearProperty("firebase.database.file");
        ActivityController<LinkActivity> controller = Robolectric.buildActivity(LinkActivity.class,
                new Intent().putExtra("room_id", "all_teacher_sari7")).create();
        RecyclerView links = controller.get().findViewById(R.id.recyclerView);
        // Destroyed before the looper is idled, so anything delivered afterwards arrives after the
        // screen is gone.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, links.getAdapter().getItemCount());
    }
}
