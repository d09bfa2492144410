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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityAllTest {

    @Test
    public void joinsTheRoomAndPlaysTheTeachersStream() {
        ZegoExpressEngine teacher = ZegoExpressEngine.createEngine(0, "", true, ZegoScenario.GENERAL,
                RuntimeEnvironment.getApplication(), new IZegoEventHandler() {
                });
        teacher.loginRoom("all_teacher_sari7", new ZegoUser("7", "Ibu Sari"));
        teacher.startPublishingStream("teacher_11_7sari");

        // The extras ScheduleAdapter gives a lesson row.
        Intent launch = new Intent()
                .putExtra("room_id", "all_teacher_sari7").putExtra("user_id_class", "17")
                .putExtra("user_name", "Ani Lestari").putExtra("teacher_name", "Ibu Sari\nMatematika")
                .putExtra("stream_id", "teacher_11_7sari").putExtra("image_url", "sari.jpg");
        LiveActivityAll activity = Robolectric.buildActivity(LiveActivityAll.class, launch).setup().get();
        RecyclerView users = activity.findViewById(R.id.user_rv);
        RecyclerView videos = activity.findViewById(R.id.video_rv);
        TestSupport.waitUntil(() -> users.getChildCount() == 1 && videos.getChildCount() == 1);

        assertEquals("Ibu Sari\nMatematika", ((TextView) activity.findViewById(R.id.teacher_name_tv)).getText().toString());
        assertEquals("Ibu Sari", ((TextView) users.getChildAt(0).findViewById(R.id.username_tv)).getText().toString());
        assertEquals("Ibu Sari", ((TextView) videos.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
        assertTrue(ShadowLog.getLogsForTag("LIVE").stream()
                .anyMatch(log -> log.msg.equals("onPlayerStateUpdate: teacher_11_7sari PLAYING 0")));

        activity.findViewById(R.id.link_btn).performClick();
        Intent links = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), links.getComponent().getClassName());
        assertEquals("all_teacher_sari7", links.getStringExtra("room_id"));
    }
}
