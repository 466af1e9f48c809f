package com.alibaba.android.mozisdk.conf.config;

import java.io.Serializable;

/**
 * One entry of the publish settings' video "parameters": resolution, frame rate, bitrate and key
 * frame interval (0: the engine's choice).
 */
public class VideoParameters implements Serializable {
    public VideoResolution resolution;
    public int framerate;
    public int bitrate;
    public int keyFrameInterval;
}
