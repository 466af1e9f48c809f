/*
 * Holds one video's path, media-store id, size, rotation, duration and trim points as a
 * serializable, sortable record. Equality uses only the path: equals and hashCode compare path
 * alone, while compareTo orders by sequence. Two entries with the same sequence therefore sort
 * together but stay unequal if their paths differ. Display size swaps width and height for
 * quarter-turn rotations, and getUri builds either a media-store content URI from videoId or a
 * file URI from path.
 */
package com.taobao.taopai.business.record.model;

import android.net.Uri;
import android.provider.MediaStore;

import com.taobao.taopai.utils.NormalUtil;

import java.io.File;
import java.io.Serializable;

import android.annotation.Nullable;

public class VideoInfo implements Serializable, Comparable<VideoInfo> {

    /**
     * Max long is the default outPoint, marking an out point that was not set explicitly.
     */
    public static final long OUT_POINT_AUTO = Long.MAX_VALUE;
    private String path;
    private long time;
    private int sequence;
    private long duration;
    private int width;
    private int height;
    /**
     * Trim window: inPoint starts at 0 and outPoint at OUT_POINT_AUTO until a caller assigns them.
     */
    public long inPoint = 0;
    public long outPoint = OUT_POINT_AUTO;

    public long videoId;
    public String type;
    public int defaultindex;
    public boolean checked = false;
    private int rotation;
    private int ratioType;
    /**
     * The constructor leaves this null, so readers must check it before use.
     */
    @Nullable
    public int[] cropRect;

    public VideoInfo(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Any object that is not a VideoInfo reaches the else branch, where this == o is already
        // known to be false, so it is never equal.
        if (o instanceof VideoInfo) {
            VideoInfo i = (VideoInfo) o;
            return path.equals(i.path);
        } else {
            return (this == o);
        }
    }

    /**
     * For rotation 90 or 270 the stored width becomes the displayed height: width 1920, height
     * 1080 and rotation 90 give display height 1920. Any other value, including 180, keeps the
     * stored height.
     */
    public int getDisplayHeight() {
        if (rotation == 90 || rotation == 270) {
            return width;
        } else {
            return height;
        }
    }

    public int getDisplayWidth() {
        if (rotation == 90 || rotation == 270) {
            return height;
        } else {
            return width;
        }
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }


    @Deprecated
    public String getPath() {
        return path;
    }

    public int getRatioType() {
        return ratioType;
    }

    public int getRotation() {
        return rotation;
    }


    public int getSequence() {
        return sequence;
    }

    public long getTime() {
        return time;
    }

    /**
     * With a content URI, videoId is appended as a path segment, so videoId 42 adds "42" to the
     * external video URI. Otherwise the file path is wrapped as a file URI.
     */
    public Uri getUri() {
        if (NormalUtil.shouldUseContentUri()) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(videoId)).build();
        }
        return Uri.fromFile(new File(path));
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "VideoInfo [path=" + path + ", sequence=" + sequence + "]";
    }

    @Override
    public int compareTo(VideoInfo another) {
        // Sorts ascending by sequence: comparing sequence 3 with 5 gives -2, so 3 comes first.
        return this.sequence - another.sequence;
    }

}
