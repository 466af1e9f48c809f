/*
 * Width, height and frame rate of a video stream, with comparisons that pick the higher of two
 * resolutions or test them for equality.
 */
package com.alibaba.android.mozisdk.conf.config;

import com.alibaba.android.mozisdk.utils.StringUtil;

import java.io.Serializable;

public class VideoResolution implements Serializable {
    public int width;
    public int height;
    public int fps;

    public VideoResolution() {
    }

    public VideoResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    /**
     * fps stays 0.
     */
    public VideoResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A null source leaves all three fields at 0.
     */
    public VideoResolution(VideoResolution other) {
        if (other != null) {
            this.width = other.width;
            this.height = other.height;
            this.fps = other.fps;
        }

    }

    /**
     * Returns true if any one of the three values exceeds the other's, so two resolutions can each
     * be higher than the other. For example, 1280x720@15 against 640x360@30 gives true in both
     * directions.
     */
    public boolean isHigherThan(VideoResolution other) {
        if (other == null) {
            return false;
        } else if (this.width <= other.width && this.height <= other.height && this.fps <= other.fps) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * first wins only when second is null or first is strictly higher. Equal resolutions return
     * second, and a null first returns second, which may itself be null.
     */
    public static VideoResolution getHigher(VideoResolution first, VideoResolution second) {
        return first != null && (second == null || first.isHigherThan(second)) ? first : second;
    }

    /**
     * Two nulls compare as unequal here.
     */
    public static boolean equals(VideoResolution first, VideoResolution second) {
        if (first == null && second == null) {
            return false;
        } else {
            return first != null && second != null && first.width == second.width && first.height == second.height && first.fps == second.fps;
        }
    }

    @Override
    public String toString() {
        return StringUtil.concat("VideoResolution{", "width=", String.valueOf(this.width), ", height=", String.valueOf(this.height), ", fps=", String.valueOf(this.fps), "}");
    }
}
