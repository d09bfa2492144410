package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoPlayerMediaEvent;
import im.zego.zegoexpress.constants.ZegoPlayerState;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoPublisherState;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoUpdateType;
import im.zego.zegoexpress.entity.ZegoBarrageMessageInfo;
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo;
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality;
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality;
import im.zego.zegoexpress.entity.ZegoStream;
import im.zego.zegoexpress.entity.ZegoStreamRelayCDNInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The callback notification of the event watched by the developer.
 * It can be used to monitor the camera status, device status, room status, etc.
 * This callback is invoked when:
 * 1.Device Error
 * 2.Room Related
 * 3.Publishing Stream Related
 * 4.Playing Stream Related
 * 5.Audio Effect Playing Related.
 */
public abstract class IZegoEventHandler {

    /**
     * The callback triggered when the status of the room connection changes.
     *
     * @param roomID    Room ID, a string identifier created by the developer.
     * @param state     Room state.
     * @param errorCode Error code. Please refer to the error code documentation for details.
     * @param extendedData Extended information.
     */
    public void onRoomStateUpdate(String roomID, ZegoRoomState state, int errorCode, JSONObject extendedData) {
    }

    /**
     * The callback triggered when the status of the room user changes.
     *
     * @param roomID     Room ID, a string identifier created by the developer.
     * @param updateType Type of room member update
     * @param userList   User information.
     */
    public void onRoomUserUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoUser> userList) {
    }

    /**
     * The callback triggered when the status of the room stream changes.
     *
     * @param roomID     Room ID, a string identifier created by the developer.
     * @param updateType Type of room stream list update.
     * @param streamList Stream information.
     */
    public void onRoomStreamUpdate(String roomID, ZegoUpdateType updateType, ArrayList<ZegoStream> streamList) {
    }

    /**
     * The callback triggered when the additional information of the room stream is updated.
     *
     * @param roomID     Room ID, a string identifier created by the developer.
     * @param streamList Stream information.
     */
    public void onRoomStreamExtraInfoUpdate(String roomID, ArrayList<ZegoStream> streamList) {
    }

    /**
     * The callback triggered when the quality of the stream being published by yourself changes.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     * @param quality  Stream push quality, including collection/rendering/receiving frame rate and bit rate, etc.
     */
    public void onPublisherQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
    }

    /**
     * The callback triggered when the capturing of the audio (microphone) data source is started successfully.
     * Audio source is sent to submit SDK through capturing (such as capturing audio with a microphone), and then be processed through audio 3A (such as reducing noise) before being sent to the network. This callback is triggered after the capturing is started.
     */
    public void onPublisherCapturedAudioFirstFrame() {
    }

    /**
     * The callback triggered when the capturing of the video (camera) data source is started successfully.
     * Video source is sent to SDK through capturing (such as capturing video with a camera) and then sent to the network. This callback is triggered after the capturing is started.
     *
     * @param chn Publishing channels of SDK supported.
     */
    public void onPublisherCapturedVideoFirstFrame(ZegoPublishChannel chn) {
    }

    /**
     * The callback triggered when the relay status of the stream being published from yourself to CDN changes.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     * @param infoList Stream Relay CDN information list, see ZegoStreamRelayCDNInfo for details..
     */
    public void onPublisherRelayCDNStateUpdate(String streamID, ArrayList<ZegoStreamRelayCDNInfo> infoList) {
    }

    /**
     * The callback triggered when the status of stream being published from yourself changes.
     *
     * @param streamID     Stream ID, a string identifier created by developer.
     * @param state        Publishing stream state.
     * @param errorCode    Error code. Please refer to the error code documentation for details.
     * @param extendedData Extended information, including `video_codec_id` indicating the codec type of the video stream, `membership`indicating the membership level of the stream, accelerating `protocol`(Agreement of CDN acceleration service), etc.
     */
    public void onPublisherStateUpdate(String streamID, ZegoPublisherState state, int errorCode, JSONObject extendedData) {
    }

    /**
     * The callback triggered when the video size of the stream being published from yourself changes.
     *
     * @param width  Video width, in pixels.
     * @param height Video height, in pixels.
     * @param chn    Publishing channels of SDK supported.
     */
    public void onPublisherVideoSizeChanged(int width, int height, ZegoPublishChannel chn) {
    }

    /**
     * The callback triggered when the stream playing quality from others changes.
     *
     * @param quality  Stream playing quality, including collection/rendering/receiving frame rate and bit rate, etc.
     * @param streamID Stream ID, a string identifier created by developer.
     */
    public void onPlayerQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
    }

    /**
     * The callback triggered when the audio content received for the first time after pulling audio stream from other users.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     */
    public void onPlayerRecvAudioFirstFrame(String streamID) {
    }

    /**
     * The callback triggered when the video content received for the first time after pulling video stream from other users.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     */
    public void onPlayerRecvVideoFirstFrame(String streamID) {
    }

    /**
     * The callback triggered when the rendered content received for the first time after pulling audio and video stream from other users.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     */
    public void onPlayerRenderVideoFirstFrame(String streamID) {
    }

    /**
     * The callback triggered when the status of pulling stream from other users changes.
     *
     * @param streamID     Stream ID, a string identifier for pull stream created by developer.
     * @param state        Play stream state.
     * @param errorCode    Error codes for status change such as pull stream. Please refer to the error codes documentation for details.
     * @param extendedData Extended information, including `video_codec_id` indicating the codec type of the video stream, `membership` indicating the membership level of the stream, accelerating `protocol`(CDN acceleration service protocol), etc.
     */
    public void onPlayerStateUpdate(String streamID, ZegoPlayerState state, int errorCode, JSONObject extendedData) {
    }

    /**
     * The callback triggered when the video size of the stream being played from others changes.
     *
     * @param width    Video width, in pixels.
     * @param height   Video height, in pixels.
     * @param streamID Stream ID, a string identifier created by developer.
     */
    public void onPlayerVideoSizeChanged(String streamID, int width, int height) {
    }

    /**
     * The callback triggered when the status of the remote camera changes.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     * @param state    Device status.
     */
    public void onRemoteCameraStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    /**
     * The callback triggered when the status of the remote mic changes.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     * @param state    Device status.
     */
    public void onRemoteMicStateUpdate(String streamID, ZegoRemoteDeviceState state) {
    }

    /**
     * The callback triggered when a playing stream receives an SEI.
     *
     * @param streamID Stream ID, a string identifier created by developer.
     * @param data     SEI content.
     */
    public void onPlayerRecvSEI(String streamID, byte[] data) {
    }

    /**
     * The callback triggered when the room online user count updates.
     *
     * @param roomID Room ID, a string identifier created by developer.
     * @param count  Number of room online users.
     */
    public void onRoomOnlineUserCountUpdate(String roomID, int count) {
    }

    /**
     * The callback triggered when the state of the mixed stream in the RTMP stream mixing task changes.
     *
     * @param taskID   Mixing task ID, a string identifier created by developer.
     * @param infoList Stream mixing task results and error information.
     */
    public void onMixerRelayCDNStateUpdate(String taskID, ArrayList<ZegoStreamRelayCDNInfo> infoList) {
    }

    /**
     * The callback triggered when the sound level of the remote streams is updated.
     *
     * @param stream     key: Stream ID, a string identifier created by developer.<br>
     *                   value : Sound level value. Value range from 0.0 to 100.0.
     */
    public void onRemoteSoundLevelUpdate(HashMap<String, Float> stream) {
    }

    /**
     * The callback triggered when the sound level of the captured streams is updated.
     *
     * @param soundLevel Sound level value. Value range from 0.0 to 100.0.
     */
    public void onCapturedSoundLevelUpdate(float soundLevel) {
    }

    /**
     * The callback triggered when the audio spectrum of stream being played is updated.
     *
     * @param spectrumList key: Stream ID.<br>
     *                     value : Audio spectrum (the value range of each array element is [-100, 0], the unit is: dB).
     */
    public void onRemoteAudioSpectrumUpdate(HashMap<String, float[]> spectrumList) {
    }

    /**
     * The callback triggered when the audio spectrum of the captured streams is updated.
     *
     * @param Audio spectrum (the value range of each array element is [-100, 0], the unit is: dB).
     */
    public void onCapturedAudioSpectrumUpdate(float[] Audio) {
    }

    /**
     * The callback triggered when the status of a low-level device error occurs.
     *
     * @param errorCode  Error Code. Please refer to the error code documentation for details
     * @param deviceName Device name such as camera and microphone.
     */
    public void onDeviceError(int errorCode, String deviceName) {
    }

    /**
     * A callback received when a user sends a custom command to another user in the room.
     *
     * @param roomID       Room ID, a string identifier created by developer.
     * @param fromUser     Message sending user
     * @param command      Custom signaling content
     */
    public void onIMRecvCustomCommand(String roomID, ZegoUser fromUser, String command) {
    }

    /**
     * The callback for broadcast message recevied.
     *
     * @param roomID  Room ID, a string identifier created by developer.
     * @param messageList UserID and User Name of the message sender, Broadcast Messages
     */
    public void onIMRecvBroadcastMessage(String roomID, ArrayList<ZegoBroadcastMessageInfo> messageList) {
    }

    /**
     * The callback for barrage message recevied.
     *
     * @param roomID  Room ID, a string identifier created by developer.
     * @param messageList UserID and User Name of the message sender, Barrage Messages
     */
    public void onIMRecvBarrageMessage(String roomID, ArrayList<ZegoBarrageMessageInfo> messageList) {
    }

    /**
     * The callback triggered when the callback of media player is abnormal.
     *
     * @param streamID     Stream ID, a string identifier created by developer.
     * @param event        Media Player Event.
     */
    public void onPlayerMediaEvent(String streamID, ZegoPlayerMediaEvent event) {
    }

    /**
     * The callback triggered when an internal SDK error occurs.
     *
     * @param errorCode Error code. See [Error Code] for details.
     * @param funcName  The name of the function executed when an error occurred.
     * @param info      Error description.
     */
    public void onDebugError(int errorCode, String funcName, String info) {
    }

    /**
     * The callback triggered when the sound levels of the mixed streams are updated.
     *
     * @param soundLevels key: Sound level ID. <br>
     *                value : Sound level value. Floating-point type. The value range is [0.0, 100.0].
     */
    public void onMixerSoundLevelUpdate(HashMap<Integer, Float> soundLevels) {
    }
}
