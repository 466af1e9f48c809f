/*
 * Serializable description of one uploaded image or video, typed by TYPE_IMAGE or TYPE_VIDEO, with
 * size, duration, urls and compression info. Progress and the three upload responses are
 * transient, so they are lost on serialization and progress returns as 0.
 */
package com.alibaba.wukong.im.model;

import com.alibaba.wukong.upload.UploadResponse;

import java.io.Serializable;

public class MediaUploadInfo implements Serializable {
    private static final long serialVersionUID = -5001020960279353776L;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public int type;
    public long duration;
    public int height;
    public int width;

    public String picUrl;
    public String url;

    public VideoCompressInfo videoCompressInfo;

    // 以下字段不参与序列化
    public transient int progress = 0;

    public transient UploadResponse originUploadResponse;

    public transient UploadResponse uploadResponse;

    public transient UploadResponse picUploadResponse;
}
