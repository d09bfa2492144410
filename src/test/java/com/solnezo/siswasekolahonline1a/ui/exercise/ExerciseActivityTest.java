/*
 * Drives the homework answer screen through Robolectric against the local replacement server
 * started by TestSupport, with a fake camera app registered so photo answers can be taken. setUp
 * opens homework 21 and waits until its two question rows are bound. takePhoto plays the camera's
 * part: it writes a JPEG to the file the app named and delivers an OK result. answersOf21 reads
 * back from the server which students have answered homework 21. The tests check that submitting
 * is refused while a row has no photo, that a failed upload keeps the screen open for another try,
 * and that a finished or timed-out attempt is recorded only once.
 */
package com.solnezo.siswasekolahonline1a.ui.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.api.ApiFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExerciseActivityTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test has its own port and its own
     * server data.
     */
    private HttpServer server;
    private ActivityController<ExerciseActivity> controller;
    private ExerciseActivity activity;
    private RecyclerView questions;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(RuntimeEnvironment.getApplication());
        // Registers a resolvable activity for ACTION_IMAGE_CAPTURE, so package manager queries for
        // a camera app find one under Robolectric.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "CameraActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        // The exam_id picks the homework whose two questions the tests answer; the mode extra
        // selects the homework flow.
        Intent launch = new Intent().putExtra("exam_id", "21").putExtra("exercise_mode", "exercise_homework");
        controller = Robolectric.buildActivity(ExerciseActivity.class, launch).setup();
        activity = controller.get();
        questions = activity.findViewById(R.id.recyclerView);
        // Rows are bound only after the question request is answered, so setUp runs the looper
        // until both exist.
        TestSupport.waitUntil(() -> questions.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Ids of the students who answered homework 21 on the server, with their file counts. */
    private String answersOf21() throws Exception {
        // Walks every group in the data array and every item in it, picking the item with id 21.
        // Each answer prints its siswa_id and, when present, ":" with its jumlah_file, so "2 1:2"
        // means student 2 with no file count and student 1 with two files.
        JsonArray groups = ApiFactory.getApiService().GET_HOMEWORK("1", "1").execute().body().getAsJsonArray("data");
        StringBuilder answers = new StringBuilder();
        for (JsonElement group : groups) {
            for (JsonElement item : group.getAsJsonArray()) {
                if (item.getAsJsonObject().get("id").getAsInt() == 21) {
                    for (JsonElement answer : item.getAsJsonObject().getAsJsonArray("jawaban_siswa")) {
                        JsonObject a = answer.getAsJsonObject();
                        answers.append(a.get("siswa_id")).append(a.has("jumlah_file") ? ":" + a.get("jumlah_file") : "").append(' ');
                    }
                }
            }
        }
        return answers.toString().trim();
    }

    /** Answers a row as the camera does: writes the photo where the app asked, then returns OK. */
    private void takePhoto(int row) throws Exception {
        questions.getChildAt(row).findViewById(R.id.imageView).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the chooser is the one that leads to the camera intent read on the next line.
        chooser.getListView().performItemClick(null, 0, 0);
        Intent cameraIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo goes in the app's external Pictures directory, under the last path segment of
        // the EXTRA_OUTPUT uri, which is where the app is expected to read it back.
        File photo = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Data is null because a capture given EXTRA_OUTPUT returns the image through the file,
        // not the intent.
        shadowOf(activity).receiveResult(cameraIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForUpload() {
        // The loading overlay going GONE marks the end of an upload, whether it succeeded or
        // failed.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.loading_fl).getVisibility() == View.GONE);
    }

    @Test
    public void photoAnswersAreUploadedAndRecorded() throws Exception {
        assertEquals("Berapa 12 x 12?",
                ((TextView) questions.getChildAt(0).findViewById(R.id.textView)).getText().toString());
        assertEquals("Matematika", text(R.id.title_tv));
        assertEquals("KKM : 70", text(R.id.kkm_tv));
        assertEquals("Durasi : 60mnt", text(R.id.duration_tv));
        // Allows for up to about ten seconds passing since the screen opened with its 60 minute
        // limit.
        assertTrue(text(R.id.timer_tv), text(R.id.timer_tv).matches("01:00:00|00:59:5\\d"));

        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("Masih ada jawaban yang belum diisi", ShadowToast.getTextOfLatestToast());
        // A refused submit sends nothing, so the server still lists only student 2, with no file
        // count.
        assertEquals("2", answersOf21());

        takePhoto(0);
        activity.findViewById(R.id.submit_btn).performClick();
        // One photo out of two is still not enough to submit.
        assertEquals("Masih ada jawaban yang belum diisi", ShadowToast.getTextOfLatestToast());
        takePhoto(1);

        // A server that answers with an error status leaves the answers to be sent again.
        String api = System.getProperty("api.base.url");
        // Appending a path segment the server doesn't serve makes the upload fail. The property is
        // restored afterwards so the retry reaches the real routes.
        System.setProperty("api.base.url", api + "tidak-ada/");
        activity.findViewById(R.id.submit_btn).performClick();
        waitForUpload();
        // After the failure the button is clickable again and the activity stays open, so the same
        // answers can be sent again.
        assertTrue(activity.findViewById(R.id.submit_btn).isClickable());
        assertFalse(activity.isFinishing());
        System.setProperty("api.base.url", api);

        // The view icon on an answered row opens the zoom overlay; closing it sets it INVISIBLE,
        // not GONE.
        questions.getChildAt(1).findViewById(R.id.view_iv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.zoom_fl).getVisibility());
        activity.findViewById(R.id.close_zoom_iv).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.zoom_fl).getVisibility());

        activity.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("Jawaban berhasil dikirim", ShadowToast.getTextOfLatestToast());
        // Student 1 now appears with two files, one per question.
        assertEquals("2 1:2", answersOf21());

        // Once the screen is gone, the end of the allotted time sends nothing more.
        controller.pause().stop().destroy();
        // Sixty minutes of main looper time runs any timer the destroyed screen had scheduled; the
        // server's list must stay as it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        waitForUpload();
        assertEquals("2 1:2", answersOf21());
    }

    @Test
    public void timeRunningOutSendsUnansweredQuestionsAsEmptyParts() throws Exception {
        // Moving the looper clock past the 60 minute limit, with no photos taken, forces the
        // automatic submission.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals("Done", text(R.id.timer_tv));
        TestSupport.waitUntil(activity::isFinishing);
        // Student 1 is still recorded with two parts, though neither question had a photo.
        assertEquals("2 1:2", answersOf21());
    }
}
