/*
 * Calls handler callbacks through reflection and swallows every failure. Three Method fields are
 * resolved once, when the class loads, from declared methods of handler classes named by string.
 * If a lookup fails, that field stays null and its call helper does nothing. The other fields are
 * resolved lazily from the runtime class of the handler passed in, cached in shared static fields,
 * and resolved again when a handler arrives that is not an instance of the cached method's
 * declaring class. Each helper catches every exception, logs a warning and prints the stack trace,
 * so errors inside handler code never propagate to the caller.
 */
package im.zego.zegoexpress.utils;

import android.util.Log;

import im.zego.zegoexpress.ZegoMediaPlayer;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState;
import im.zego.zegoexpress.constants.ZegoVideoFlipMode;
import im.zego.zegoexpress.entity.ZegoVideoFrameParam;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class ZegoCallbackHelpers {

    private final static String TAG = "ZegoCallbackHelpers";

    /**
     * Filled only by the static block and never reassigned afterwards.
     */
    static Method zegoMediaPlayerVideoHandlerOnVideoFrameMethod;
    /**
     * These lazily resolved Methods start null and are filled on first use by the helper of the
     * matching callback.
     */
    static Method OnPlayerRenderVideoFirstFrameMethod;
    static Method OnPlayerRecvVideoFirstFrameMethod;
    static Method OnRemoteCameraStateUpdateMethod;
    static Method CustomVideoCaptureOnStartMethod;
    static Method CustomVideoCaptureOnStopMethod;
    static Method OnPlayerRecvSEIMethodMethod;
    static Method OnPublisherCapturedVideoFirstFrameMethod;
    static Method OnPlayerVideoSizeChangedMethod;
    static Method OnPublishVideoSizeChangedMethod;
    /**
     * These two, like the media player field, are filled only by the static block.
     */
    static Method CustomVideoRenderOnCapturedVideoFrameRawDataMethod;
    static Method CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod;

    static{
        // Each init catches its own exception, so one failed lookup leaves only its own field null
        // and the other two are still resolved.
        initVideoFrameMethod();
        initCaptureVideoFrameRawDataMethod();
        initCustomVideoRenderRemoteFrameDataMethod();
    }

    private static void initCustomVideoRenderRemoteFrameDataMethod() {
        try {
            // Class.forName loads the class by its string name. getDeclaredMethod then finds only
            // a method declared directly on that class with exactly these parameter types, not an
            // inherited one.
            Class<?> cls = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler");
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod = cls.getDeclaredMethod("onRemoteVideoFrameRawData", ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, String.class);
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.setAccessible(true);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same handler class as the remote-frame lookup, resolving its captured-frame callback with
     * flip mode and channel parameters.
     */
    private static void initCaptureVideoFrameRawDataMethod() {
        try {
            Class<?> cls = Class.forName("im.zego.zegoexpress.callback.IZegoCustomVideoRenderHandler");
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod = cls.getDeclaredMethod("onCapturedVideoFrameRawData", ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class, ZegoVideoFlipMode.class, ZegoPublishChannel.class);
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod.setAccessible(true);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Resolves the media player frame callback, whose first argument is the player that produced
     * the frame.
     */
    private static void initVideoFrameMethod() {
        try{
        Class<?> cls = Class.forName("im.zego.zegoexpress.callback.IZegoMediaPlayerVideoHandler");
        zegoMediaPlayerVideoHandlerOnVideoFrameMethod = cls.getDeclaredMethod("onVideoFrame", ZegoMediaPlayer.class, ByteBuffer[].class, int[].class, ZegoVideoFrameParam.class);
        zegoMediaPlayerVideoHandlerOnVideoFrameMethod.setAccessible(true);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The object must be an instance of the media player video handler class; otherwise invoke
     * throws IllegalArgumentException, which is caught and logged. Dispatch is virtual, so the
     * handler's own implementation runs.
     */
    public static void callMediaVideoFrameMethod(Object object, ZegoMediaPlayer player, ByteBuffer[] data, int[] dataLen, ZegoVideoFrameParam param) {
        try {
            // Null only when the lookup failed at class load; the frame is then dropped silently.
            if(zegoMediaPlayerVideoHandlerOnVideoFrameMethod == null) {
                return;
            }
            zegoMediaPlayerVideoHandlerOnVideoFrameMethod.invoke(object, player, data, dataLen, param);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    // onPlayerRenderVideoFirstFrame
    public static void callOnPlayerRenderVideoFirstFrameMethod(Object object, String streamID) {
        try {
            // Example: if handler class A does not override the method, getMethod returns the
            // inherited one, whose declaring class is the base class. Handlers of any other
            // subclass then pass the isInstance check and reuse the cached method. A null object
            // fails isInstance, then getClass throws NullPointerException, which is only logged.
            if(OnPlayerRenderVideoFirstFrameMethod == null || !OnPlayerRenderVideoFirstFrameMethod.getDeclaringClass().isInstance(object)) {
                // The Method is looked up on the runtime class of the handler passed in, including
                // what it inherits, and cached until a handler of an unrelated class arrives.
                OnPlayerRenderVideoFirstFrameMethod = object.getClass().getMethod("onPlayerRenderVideoFirstFrame", String.class);
                OnPlayerRenderVideoFirstFrameMethod.setAccessible(true);
            }
            // invoke dispatches virtually, so an override in the handler's class runs even when
            // the cached Method was found on a base class.
            OnPlayerRenderVideoFirstFrameMethod.invoke(object, streamID);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    // onPlayerRecvVideoFirstFrame
    public static void callOnPlayerRecvVideoFirstFrameMethod(Object object, String streamID) {
        try {
            // Same cache-or-resolve check as the render first-frame helper, using this callback's
            // own cache field.
            if(OnPlayerRecvVideoFirstFrameMethod == null || !OnPlayerRecvVideoFirstFrameMethod.getDeclaringClass().isInstance(object)) {
                OnPlayerRecvVideoFirstFrameMethod = object.getClass().getMethod("onPlayerRecvVideoFirstFrame", String.class);
                OnPlayerRecvVideoFirstFrameMethod.setAccessible(true);
            }
            OnPlayerRecvVideoFirstFrameMethod.invoke(object, streamID);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    // onRemoteCameraStateUpdate
    public static void callOnRemoteCameraStateUpdateMethod(Object object, String streamID, ZegoRemoteDeviceState state) {
        try {
            // The lookup needs both parameter types to match exactly: a String and the remote
            // device state enum.
            if(OnRemoteCameraStateUpdateMethod == null || !OnRemoteCameraStateUpdateMethod.getDeclaringClass().isInstance(object)) {
                OnRemoteCameraStateUpdateMethod = object.getClass().getMethod("onRemoteCameraStateUpdate", String.class, ZegoRemoteDeviceState.class);
                OnRemoteCameraStateUpdateMethod.setAccessible(true);
            }
            OnRemoteCameraStateUpdateMethod.invoke(object, streamID, state);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    // Custom video capture method
    public static void callCustomVideoCaptureOnStartMethod(Object object, ZegoPublishChannel javaChannel) {
        try {
            if(CustomVideoCaptureOnStartMethod == null || !CustomVideoCaptureOnStartMethod.getDeclaringClass().isInstance(object)) {
                // Same lazy lookup and caching on the handler's class as the first-frame callbacks.
                CustomVideoCaptureOnStartMethod = object.getClass().getMethod("onStart", ZegoPublishChannel.class);
                CustomVideoCaptureOnStartMethod.setAccessible(true);
            }
            // Exceptions thrown inside onStart arrive wrapped in InvocationTargetException and end
            // here in the log instead of reaching the caller.
            CustomVideoCaptureOnStartMethod.invoke(object, javaChannel);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Has its own cache, separate from onStart, so start and stop calls each resolve against
     * whatever object they receive.
     */
    public static void callCustomVideoCaptureOnStopMethod(Object object, ZegoPublishChannel javaChannel) {
        try {
            if(CustomVideoCaptureOnStopMethod == null || !CustomVideoCaptureOnStopMethod.getDeclaringClass().isInstance(object)) {
                CustomVideoCaptureOnStopMethod = object.getClass().getMethod("onStop", ZegoPublishChannel.class);
                CustomVideoCaptureOnStopMethod.setAccessible(true);
            }
            CustomVideoCaptureOnStopMethod.invoke(object, javaChannel);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The same byte array reference is handed to the handler; this code makes no copy.
     */
    public static void callOnPlayerRecvSEIMethodMethod(Object object, String streamID, byte[] data) {
        try {
            if(OnPlayerRecvSEIMethodMethod == null || !OnPlayerRecvSEIMethodMethod.getDeclaringClass().isInstance(object)){
                OnPlayerRecvSEIMethodMethod = object.getClass().getMethod("onPlayerRecvSEI", String.class, byte[].class);
                OnPlayerRecvSEIMethodMethod.setAccessible(true);
            }
            OnPlayerRecvSEIMethodMethod.invoke(object, streamID, data);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Resolved on the handler's runtime class with a single channel parameter.
     */
    public static void callOnPublisherCapturedVideoFirstFrameMethod(Object object, ZegoPublishChannel channel) {
        try {
            if(OnPublisherCapturedVideoFirstFrameMethod == null || !OnPublisherCapturedVideoFirstFrameMethod.getDeclaringClass().isInstance(object)) {
                OnPublisherCapturedVideoFirstFrameMethod = object.getClass().getMethod("onPublisherCapturedVideoFirstFrame", ZegoPublishChannel.class);
                OnPublisherCapturedVideoFirstFrameMethod.setAccessible(true);
            }
            OnPublisherCapturedVideoFirstFrameMethod.invoke(object, channel);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The int arguments are boxed for invoke and unboxed to match the int.class parameter types.
     */
    public static void callOnPlayerVideoSizeChangedMethod(Object object, String streamID, int width, int height) {
        try {
            if(OnPlayerVideoSizeChangedMethod == null || !OnPlayerVideoSizeChangedMethod.getDeclaringClass().isInstance(object)) {
                OnPlayerVideoSizeChangedMethod = object.getClass().getMethod("onPlayerVideoSizeChanged", String.class, int.class, int.class);
                OnPlayerVideoSizeChangedMethod.setAccessible(true);
            }
            OnPlayerVideoSizeChangedMethod.invoke(object, streamID, width, height);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The cache field name differs from the callback name, but the lookup uses
     * onPublisherVideoSizeChanged with width, height, channel order.
     */
    public static void callOnPublisherVideoSizeChangedMethod(Object object, int width, int height, ZegoPublishChannel javaChannel) {
        try {
            if(OnPublishVideoSizeChangedMethod == null || !OnPublishVideoSizeChangedMethod.getDeclaringClass().isInstance(object)) {
                OnPublishVideoSizeChangedMethod = object.getClass().getMethod("onPublisherVideoSizeChanged", int.class, int.class, ZegoPublishChannel.class);
                OnPublishVideoSizeChangedMethod.setAccessible(true);
            }
            OnPublishVideoSizeChangedMethod.invoke(object, width, height, javaChannel);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Unlike the lazy helpers, there is no class check here; an object of an unrelated class makes
     * invoke throw IllegalArgumentException, which is caught and logged.
     */
    public static void callCustomVideoRenderOnCapturedVideoFrameRawDataMethod(Object object, ByteBuffer[] data, int[] dataLen, ZegoVideoFrameParam param, ZegoVideoFlipMode javaFlipMode, ZegoPublishChannel javaPublishChannel) {
        try {
            // Null only when the static lookup failed; the captured frame is then dropped.
            if(CustomVideoRenderOnCapturedVideoFrameRawDataMethod == null) {
                return;
            }
            CustomVideoRenderOnCapturedVideoFrameRawDataMethod.invoke(object, data, dataLen, param, javaFlipMode, javaPublishChannel);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the captured-frame helper, with the stream ID last so the handler can tell
     * remote streams apart.
     */
    public static void callCustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod(Object object, ByteBuffer[] data, int[] dataLen, ZegoVideoFrameParam param, String jStreamID) {
        try {
            // Null only when the static lookup failed; the remote frame is then dropped.
            if(CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod == null) {
                return;
            }
            CustomVideoRenderOnCustomVideoRenderRemoteFrameDataMethod.invoke(object, data, dataLen, param, jStreamID);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

}
