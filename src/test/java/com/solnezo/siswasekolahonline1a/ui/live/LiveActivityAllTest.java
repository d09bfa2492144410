/*
 * Runs the live class screen against Zego engines made in the same test, each joining a room and
 * publishing a stream for the screen to find. publisher() logs a second engine into the room and
 * publishes one stream; lesson() opens the screen with the extras a schedule row gives. The tests
 * wait until the user and video lists fill, read the player states from the LIVE log tag, and
 * check that a departing member's stream stops. The last test calls the callback helper directly
 * with two handlers of different anonymous classes.
 */
package com.solnezo.siswasekolahonline1a.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.TestSupport;
import com.solnezo.siswasekolahonline1a.ui.link.LinkActivity;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoUser;
import im.zego.zegoexpress.utils.ZegoCallbackHelpers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityAllTest {

    /** Another member of the room, publishing one stream. */
    private static ZegoExpressEngine publisher(String roomID, ZegoUser user, String streamID) {
        // Each publisher gets its own engine with a handler that overrides nothing, since the
        // tests only observe the activity's side.
        ZegoExpressEngine engine = ZegoExpressEngine.createEngine(0, "", true, ZegoScenario.GENERAL,
                RuntimeEnvironment.getApplication(), new IZegoEventHandler() {
                });
        // Login comes before publishing, so the stream belongs to the room the activity joins.
        engine.loginRoom(roomID, user);
        engine.startPublishingStream(streamID);
        return engine;
    }

    /** Opens the live class with the extras ScheduleAdapter gives a lesson row of student 1. */
    private static LiveActivityAll lesson(String roomID, String teacherID, String teacher, String streamID) {
        // user_id_class is the text "1" followed by the teacher id, so teacher "7" gives "17".
        Intent launch = new Intent()
                .putExtra("room_id", roomID).putExtra("user_id_class", "1" + teacherID)
                .putExtra("user_name", "Ani Lestari").putExtra("teacher_name", teacher)
                .putExtra("stream_id", streamID).putExtra("image_url", "guru.jpg");
        return Robolectric.buildActivity(LiveActivityAll.class, launch).setup().get();
    }

    @Test
    public void joinsTheRoomAndPlaysTheTeachersStream() {
        publisher("all_teacher_sari7", new ZegoUser("7", "Ibu Sari"), "teacher_11_7sari");
        LiveActivityAll activity = lesson("all_teacher_sari7", "7", "Ibu Sari\nMatematika", "teacher_11_7sari");
        RecyclerView users = activity.findViewById(R.id.user_rv);
        RecyclerView videos = activity.findViewById(R.id.video_rv);
        // Both lists are filled by engine callbacks, so the test waits until each has one row: the
        // teacher as a user and the teacher's stream as a video.
        TestSupport.waitUntil(() -> users.getChildCount() == 1 && videos.getChildCount() == 1);

        assertEquals("Ibu Sari\nMatematika", ((TextView) activity.findViewById(R.id.teacher_name_tv)).getText().toString());
        assertEquals("Ibu Sari", ((TextView) users.getChildAt(0).findViewById(R.id.username_tv)).getText().toString());
        assertEquals("Ibu Sari", ((TextView) videos.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        // The logged line for the teacher's stream must report PLAYING, showing that playback
        // began.
        assertTrue(ShadowLog.getLogsForTag("LIVE").stream()
                .anyMatch(log -> log.msg.equals("onPlayerStateUpdate: teacher_11_7sari PLAYING 0")));

        // The link button hands the same room id to LinkActivity.
        activity.findViewById(R.id.link_btn).performClick();
        Intent links = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), links.getComponent().getClassName());
        assertEquals("all_teacher_sari7", links.getStringExtra("room_id"));
    }

    @Test
    public void classmateLeavingStopsTheirVideo() {
        // The classmate's stream id is their user id joined with their name.
        ZegoExpressEngine classmate = publisher("all_teacher_joko8", new ZegoUser("28", "Budi Santoso"), "28Budi Santoso");
        LiveActivityAll activity = lesson("all_teacher_joko8", "8", "Pak Joko\nIPA", "teacher_12_8joko");
        RecyclerView videos = activity.findViewById(R.id.video_rv);
        // Here the only video row is the classmate's stream.
        TestSupport.waitUntil(() -> videos.getChildCount() == 1);
        assertTrue(ShadowLog.getLogsForTag("LIVE").stream()
                .anyMatch(log -> log.msg.equals("onPlayerStateUpdate: 28Budi Santoso PLAYING 0")));

        // Leaving the room withdraws the stream, and the activity must then log NO_PLAY for it.
        classmate.logoutRoom("all_teacher_joko8");
        TestSupport.waitUntil(() -> ShadowLog.getLogsForTag("LIVE").stream()
                .anyMatch(log -> log.msg.equals("onPlayerStateUpdate: 28Budi Santoso NO_PLAY 0")));
    }

    @Test
    public void engineCallbacksReachAHandlerOfAnotherClassSetLater() {
        List<String> frames = new ArrayList<>();
        IZegoEventHandler first = new IZegoEventHandler() {
            @Override
            public void onPlayerRecvVideoFirstFrame(String streamID) {
                frames.add("first " + streamID);
            }
        };
        IZegoEventHandler second = new IZegoEventHandler() {
            @Override
            public void onPlayerRecvVideoFirstFrame(String streamID) {
                frames.add("second " + streamID);
            }
        };
        // Each helper call dispatches to the handler it is given, so each anonymous class's
        // override is reached in turn and the list keeps the call order.
        ZegoCallbackHelpers.callOnPlayerRecvVideoFirstFrameMethod(first, "teacher_11_7sari");
        ZegoCallbackHelpers.callOnPlayerRecvVideoFirstFrameMethod(second, "teacher_12_8joko");
        assertEquals(List.of("first teacher_11_7sari", "second teacher_12_8joko"), frames);
    }
}
