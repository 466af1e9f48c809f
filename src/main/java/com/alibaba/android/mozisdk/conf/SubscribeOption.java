/*
 * Holds a subscriber's choices for a remote stream: audio and video are on by default, the
 * deprecated resolutionLevel starts at High, and each option gets its own VideoQuality instance.
 */
package com.alibaba.android.mozisdk.conf;

import com.alibaba.android.mozisdk.api.ResolutionLevel;
import com.alibaba.android.mozisdk.api.VideoQuality;

public class SubscribeOption {
    public boolean subscribeAudio = true;
    public boolean subscribeVideo = true;
    public @Deprecated ResolutionLevel resolutionLevel = ResolutionLevel.High;
    public VideoQuality videoQuality = new VideoQuality();
    public boolean screenShare;
    public int bitrate;
    public int[] streamLayers;
    public boolean autoResume;
    public boolean audioOnly;
    /** The stream is shown in the small (picture-in-picture) window. */
    public boolean smallWindow;

    public SubscribeOption() {

    }

    /**
     * Sets only the audio and video flags; every other field keeps its default.
     */
    public SubscribeOption(boolean subscribeAudio, boolean subscribeVideo) {
        this.subscribeAudio = subscribeAudio;
        this.subscribeVideo = subscribeVideo;
    }
}
