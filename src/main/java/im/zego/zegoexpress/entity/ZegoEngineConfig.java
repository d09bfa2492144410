/*
 * Holds engine setup options: string-keyed advanced settings, a log configuration, optional custom
 * video capture and render configurations that stay null unless set, and a soFullPath string that
 * defaults to empty.
 */
package im.zego.zegoexpress.entity;

import java.util.HashMap;

public class ZegoEngineConfig {

    public HashMap<String, String> advancedConfig = new HashMap<>();
    public ZegoLogConfig logConfig = new ZegoLogConfig();
    public ZegoCustomVideoCaptureConfig customVideoCaptureMainConfig;
    public ZegoCustomVideoCaptureConfig customVideoCaptureAuxConfig;
    public ZegoCustomVideoRenderConfig customVideoRenderConfig;


    public String soFullPath = "";
}
