/*
 * Sets up a live class from the launching Intent's extras. It creates the Zego engine, binds one
 * shared list of room users to both a name list and a horizontal video strip, then logs in,
 * publishes the student's stream and plays the teacher's. The engine's event handler keeps the
 * shared list in step with joins and leaves and refreshes both adapters after each change.
 * onDestroy logs out and destroys the engine, and a button opens the links screen for the same
 * room.
 */
package com.solnezo.siswasekolahonline1a.ui.live;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.TextureView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnezo.siswasekolahonline1a.R;
import com.solnezo.siswasekolahonline1a.ui.link.LinkActivity;

import de.hdodenhof.circleimageview.CircleImageView;
import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The live class: joins the teacher's room as the student, publishes the student's own stream,
 * plays the teacher's stream and shows the other users of the room with their videos.
 */
public class LiveActivityAll extends AppCompatActivity {
    private static final String TAG = "LIVE";

    /**
     * Created in onCreate and released in onDestroy; the login, publish, play and logout calls all
     * go through it.
     */
    private ZegoExpressEngine engine;
    private String roomId;
    private String teacherStreamId;
    /**
     * Shared by reference with both adapters, so each change here must be followed by
     * notifyDataSetChanged on both.
     */
    private final ArrayList<ZegoUser> users = new ArrayList<>();
    private UserAdapter userAdapter;
    private VideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        // The launching Intent must carry these extras, because getExtras gives null when there
        // are none.
        Bundle extras = getIntent().getExtras();
        roomId = extras.getString("room_id");
        teacherStreamId = extras.getString("stream_id");
        String userId = extras.getString("user_id_class");
        String userName = extras.getString("user_name");

        TextView teacherNameTv = findViewById(R.id.teacher_name_tv);
        teacherNameTv.setText(extras.getString("teacher_name"));
        CircleImageView profileCiv = findViewById(R.id.profile_civ);
        Glide.with(this)
                .load("https://school-media.example/public/storage/guru/" + extras.getString("image_url"))
                .into(profileCiv);

        // The app id and sign are read from the system properties zego.app.id and zego.app.sign.
        // eventHandler is a field initialised when the activity is constructed, so it is ready
        // before it is registered here.
        engine = ZegoExpressEngine.createEngine(Long.parseLong(System.getProperty("zego.app.id", "0")),
                System.getProperty("zego.app.sign", ""), true, ZegoScenario.GENERAL, getApplication(), eventHandler);

        userAdapter = new UserAdapter(this);
        userAdapter.setUserList(users);
        RecyclerView userRv = findViewById(R.id.user_rv);
        userRv.setLayoutManager(new LinearLayoutManager(this));
        userRv.setAdapter(userAdapter);

        videoAdapter = new VideoAdapter(this);
        videoAdapter.setZegoExpressEngine(engine);
        videoAdapter.setZegoUsers(users);
        RecyclerView videoRv = findViewById(R.id.video_rv);
        videoRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        videoRv.setAdapter(videoAdapter);

        // Login comes after both adapters are attached, so the first user update can refresh them.
        engine.loginRoom(roomId, new ZegoUser(userId, userName));
        // VideoAdapter plays each user's stream under userID + userName.
        engine.startPublishingStream(userId + userName);
        TextureView teacherTxv = findViewById(R.id.teacher_txv);
        engine.startPlayingStream(teacherStreamId, new ZegoCanvas(teacherTxv));

        findViewById(R.id.link_btn).setOnClickListener(view -> {
            Intent intent = new Intent(this, LinkActivity.class);
            intent.putExtra("room_id", roomId);
            startActivity(intent);
        });
    }

    private final IZegoEventHandler eventHandler = new IZegoEventHandler() {
        @Override
        public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
            Log.d(TAG, "onRoomStateUpdate: " + roomID + " " + state + " " + errorCode);
        }

        @Override
        public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
            // For each reported user, any entry with the same userID is removed first, and the
            // user is added back only for ADD. Duplicates therefore collapse to one entry, and
            // DELETE only removes. For example, users [a,b] with ADD [b,c] gives [a,b,c], and a
            // later DELETE [a] gives [b,c].
            for (ZegoUser user : userList) {
                // Walks backwards so that removing index i does not skip the element that slides
                // into its place.
                for (int i = users.size() - 1; i >= 0; i--) {
                    if (users.get(i).userID.equals(user.userID)) {
                        users.remove(i);
                    }
                }
                if (updateType == ZegoUpdateType.ADD) {
                    users.add(user);
                }
            }
            userAdapter.notifyDataSetChanged();
            videoAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
            Log.d(TAG, "onPlayerStateUpdate: " + streamID + " " + state + " " + errorCode);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logout comes before destroyEngine because the room call needs a live engine.
        engine.logoutRoom(roomId);
        // Null means no completion callback is wanted.
        ZegoExpressEngine.destroyEngine(null);
    }
}
