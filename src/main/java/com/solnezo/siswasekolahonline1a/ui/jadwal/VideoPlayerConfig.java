/*
 * Constants for video playback: a default video URL and four integer buffer settings, with the
 * minimum at 1000 and both the maximum and the resume value at 5000.
 */
package com.solnezo.siswasekolahonline1a.ui.jadwal;

public class VideoPlayerConfig {
    //Buffer configurations.
    public  static final String DEFAULT_VIDEO_URL = "http://dianbo-wsdemo.zego.im/zegodemo-zegotest-000000000-teacher_3Sample--20200825131752.mp4";
    public  static final int MIN_BUFFER_DURATION = 1000;
    public  static final int MAX_BUFFER_DURATION = 5000;
    public  static final int MIN_PLAYBACK_START_BUFFER = 1200;
    public  static final int MIN_PLAYBACK_RESUME_BUFFER = 5000;
}
