/*
 * Mutable image content holding a filename, width, height and URL, which convertMessage copies
 * from a wukong ImageContent.
 */
package com.alibaba.android.dingtalkim.openapi;

import com.alibaba.dingtalk.im.openservice.model.MsgImageContent;

public class ImageContentImpl implements MsgImageContent {
    public String filename;
    public int height;
    public String url;
    public int width;

    public String getFilename() {
        return this.filename;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Fixed at 2, the open type convertMessage assigns for wukong codes 2 and 251, whatever the
     * fields hold.
     */
    public int getType() {
        return 2;
    }

    public String getUrl() {
        return this.url;
    }

    public int getWidth() {
        return this.width;
    }

    public void setUrl(String paramString) {
        this.url = paramString;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setHeight(int paramInt) {
        this.height = paramInt;
    }

    public void setWidth(int paramInt) {
        this.width = paramInt;
    }
}
