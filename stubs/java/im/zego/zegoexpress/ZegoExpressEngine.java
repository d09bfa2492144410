/*
 * Stand-in for the Zego Express SDK engine, which no registry here serves. It moves no media: rooms
 * live in this process, and every engine created here is one member of them. Events reach the
 * handler on the main thread, as the SDK delivers them.
 */
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ZegoExpressEngine {
    private static final List<ZegoExpressEngine> ENGINES = Collections.synchronizedList(new ArrayList<>());
    private static ZegoExpressEngine current;

    private final IZegoEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String roomID;
    private ZegoUser user;
    private String publishedStreamID;

    private ZegoExpressEngine(IZegoEventHandler handler) {
        this.handler = handler;
    }

    /** Any app id and sign are accepted. */
    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv,
                                                 ZegoScenario scenario, Application application,
                                                 IZegoEventHandler eventHandler) {
        current = new ZegoExpressEngine(eventHandler);
        ENGINES.add(current);
        return current;
    }

    /** Destroys the engine created last, leaving its room first. */
    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        if (current != null) {
            if (current.roomID != null) {
                current.logoutRoom(current.roomID);
            }
            ENGINES.remove(current);
            current = null;
        }
        if (callback != null) {
            callback.onDestroyCompletion();
        }
    }

    /** Joins roomID: reports the room connected and the users already there, and tells them. */
    public void loginRoom(String roomID, ZegoUser user) {
        this.roomID = roomID;
        this.user = user;
        ArrayList<ZegoUser> others = new ArrayList<>();
        for (ZegoExpressEngine engine : othersInRoom(roomID)) {
            others.add(engine.user);
            engine.post(() -> engine.handler.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, listOf(user)));
        }
        post(() -> handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
        if (!others.isEmpty()) {
            post(() -> handler.onRoomUserUpdate(roomID, ZegoUpdateType.ADD, others));
        }
    }

    /** Leaves roomID; the others in the room see the user go. */
    public void logoutRoom(String roomID) {
        if (!roomID.equals(this.roomID)) {
            return;
        }
        for (ZegoExpressEngine engine : othersInRoom(roomID)) {
            ZegoUser leaving = user;
            engine.post(() -> engine.handler.onRoomUserUpdate(roomID, ZegoUpdateType.DELETE, listOf(leaving)));
        }
        this.roomID = null;
        this.publishedStreamID = null;
        post(() -> handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
    }

    /** Makes streamID playable in this engine's room. */
    public void startPublishingStream(String streamID) {
        publishedStreamID = streamID;
        post(() -> handler.onPublisherStateUpdate(streamID, ZegoPublisherState.PUBLISHING, 0, new JSONObject()));
    }

    /** Reports streamID as playing when someone in this engine's room publishes it, else not. */
    public void startPlayingStream(String streamID, ZegoCanvas canvas) {
        boolean published = false;
        for (ZegoExpressEngine engine : othersInRoom(roomID)) {
            published |= streamID.equals(engine.publishedStreamID);
        }
        ZegoPlayerState state = published ? ZegoPlayerState.PLAYING : ZegoPlayerState.NO_PLAY;
        post(() -> handler.onPlayerStateUpdate(streamID, state, 0, new JSONObject()));
    }

    /** Stops playing streamID, which is then reported as not playing. */
    public void stopPlayingStream(String streamID) {
        post(() -> handler.onPlayerStateUpdate(streamID, ZegoPlayerState.NO_PLAY, 0, new JSONObject()));
    }

    private List<ZegoExpressEngine> othersInRoom(String roomID) {
        List<ZegoExpressEngine> others = new ArrayList<>();
        synchronized (ENGINES) {
            for (ZegoExpressEngine engine : ENGINES) {
                if (engine != this && roomID != null && roomID.equals(engine.roomID)) {
                    others.add(engine);
                }
            }
        }
        return others;
    }

    private void post(Runnable event) {
        mainHandler.post(event);
    }

    private static ArrayList<ZegoUser> listOf(ZegoUser user) {
        ArrayList<ZegoUser> users = new ArrayList<>();
        users.add(user);
        return users;
    }
}
