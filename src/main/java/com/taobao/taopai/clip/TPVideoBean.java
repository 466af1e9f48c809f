package com.taobao.taopai.clip;

import java.io.Serializable;

/**
 * One recorded clip: its file, the time it was recorded for (videoTimes, milliseconds:
 * the recorder's clock that ClipSession.setPendingTime is given, and the unit ClipSession sums) and its
 * time scale (1 / the recording speed), which turns the recorded time into the clip's length in
 * the video.
 */
public class TPVideoBean implements Serializable {
    public String videoFile;
    public long videoTimes;
    public float timeScale = 1f;

    public TPVideoBean() {
    }

    public TPVideoBean(TPVideoBean other) {
        this.videoFile = other.videoFile;
        this.videoTimes = other.videoTimes;
        this.timeScale = other.timeScale;
    }

    /** The clip's length in the video, microseconds (GUESS: the recorded time scaled by timeScale). */
    public long getTimelineDurationUs() {
        return Math.round(videoTimes * 1000.0 * timeScale);
    }

    /** The same length, in seconds, as the record timeline draws it. */
    public float getTimelineDuration() {
        return getTimelineDurationUs() / 1e6f;
    }

    /** The clip file's duration, microseconds: its length in the video. */
    public long getDurationMicros() {
        return getTimelineDurationUs();
    }
}
