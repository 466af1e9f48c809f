/*
 * Serializable record of one picked item: its url, an optional local path, a compression flag and
 * a type, either TYPE_IMAGE (0) or TYPE_VIDEO (1). The constructors set only url, isCompressed,
 * type and sometimes localUrl. The no-argument constructor leaves type at 0, which is TYPE_IMAGE.
 */
package com.alibaba.selrovel.photokit.picker;

import java.io.Serializable;

public class PhotoPickResult implements Serializable {

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    public String localUrl; // 本地文件路径

    public String url;

    public boolean isCompressed;

    public String fileName;

    public int type;      // 默认为图片

    /**
     * The extra payload must itself be Serializable for the whole result to serialize.
     */
    public Serializable extension;

    public boolean needConvertPic;

    public String originUrl;

    public PhotoPickResult(String url, boolean isCompressed, int type) {
        this.url = url;
        this.isCompressed = isCompressed;
        this.type = type;
    }

    public PhotoPickResult() {
    }

    public PhotoPickResult(String url, String localUrl, boolean isCompressed, int type) {
        this.url = url;
        this.isCompressed = isCompressed;
        this.type = type;
        this.localUrl = localUrl;
    }
}
