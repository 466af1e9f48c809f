/*
 * Serializable holder of video metadata; parseVideoInfo builds it with the three-argument
 * constructor, and getVideoInfo then fills in mime, frameRate and bitrate.
 */
package com.alibaba.android.dingtalkbase.video;

import java.io.Serializable;

public class VideoInfo implements Serializable {
    private static final long serialVersionUID = -6575443289835687622L;
    public long millisecondsDuration;
    /**
     * Whole seconds, from the millisecond duration divided by 1000 in parseVideoInfo.
     */
    public long duration;
    public int width;
    public int height;
    public long size;
    public String picUrl;
    public int bitrate;
    public int frameRate;
    public String mime;
    public int colorTransfer;

    /**
     * 文件名
     */
    public String fileName;

    public VideoInfo() {
    }

    public VideoInfo(long duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }
}
