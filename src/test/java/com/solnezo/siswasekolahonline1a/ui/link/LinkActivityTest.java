package com.solnezo.siswasekolahonline1a.ui.link;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkActivityTest {

    @Test
    public void listsTheRoomsLinksAndOpensOrCopiesThem() throws Exception {
        File database = File.createTempFile("links", ".json");
        database.deleteOnExit();
        Files.write(database.toPath(), ("{\"Kelas_1_A\": {\"link\": {"
                + "\"a\": {\"link\": \"meet.example/kelas1a\", \"message\": \"Kelas pagi\"},"
                + "\"b\": {\"link\": \"https://docs.example/tugas\", \"message\": \"Tugas\"}}},"
                + "\"Kelas_1_B\": {\"link\": {\"a\": {\"link\": \"other.example\", \"message\": \"x\"}}}}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", database.getPath());

        LinkActivity activity = Robolectric.buildActivity(LinkActivity.class,
                new Intent().putExtra("room_id", "Kelas 1 A")).setup().get();
        RecyclerView links = activity.findViewById(R.id.recyclerView);
        TestSupport.waitUntil(() -> links.getChildCount() == 2);
        assertEquals("Kelas pagi", ((EditText) links.getChildAt(0).findViewById(R.id.message_edt)).getText().toString());

        links.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://meet.example/kelas1a", opened.getDataString());

        links.getChildAt(1).findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://docs.example/tugas", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
