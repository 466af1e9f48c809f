/*
 * Holds a mutable width, height and frame rate, with a copy constructor and a static equality
 * check that handles null.
 */
package org.webrtc.mozi;

public class VideoResolution {
    public int width;
    public int height;
    public int fps;

    public VideoResolution(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    /**
     * A null source leaves all three fields at zero.
     */
    public VideoResolution(VideoResolution copied) {
        if (copied != null) {
            this.width = copied.width;
            this.height = copied.height;
            this.fps = copied.fps;
        }
    }

    /**
     * Two nulls compare unequal, and so does a single null. Otherwise width, height and fps must
     * all match.
     */
    public static boolean equals(VideoResolution left, VideoResolution right) {
        return left == null && right == null ? false : left != null && right != null && left.width == right.width && left.height == right.height && left.fps == right.fps;
    }

    @Override
    public String toString() {
        return "VideoResolution{width=" + this.width + ", height=" + this.height + ", fps=" + this.fps + "}";
    }
}
