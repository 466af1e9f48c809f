/*
 * Mutable video content holding a file name, width, height, URL, picture URL, duration and size.
 * convertMessage copies all seven one-to-one from a wukong CommonVideoContent. getType always
 * returns 4, the open type assigned for wukong codes 103, 202, 253 and 254.
 */
package com.alibaba.android.dingtalkim.openapi;

import com.alibaba.dingtalk.im.openservice.model.MsgVideoContent;

public class VideoContentImpl implements MsgVideoContent{

    /**
     * Duration and size are long while width and height are int. No unit conversion happens here,
     * so each holds whatever value the source content reported.
     */
    public long duration;
    public String fileName;
    public int height;
    public String picUrl;
    public long size;
    public String url;
    public int width;

    @Override
    public String getPicUrl() {
        return this.picUrl;
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public String getFileName() {
        return this.fileName;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public long getSize() {
        return this.size;
    }

    /**
     * A constant, independent of the fields, so it matches the message type only when
     * convertMessage or the caller sets that type to 4 as well.
     */
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public void setPicUrl(String paramString) {
        this.picUrl = paramString;
    }

    @Override
    public void setDuration(long paramLong) {
        this.duration = paramLong;
    }

    @Override
    public void setFileName(String paramString) {
        this.fileName = paramString;
    }

    @Override
    public void setHeight(int paramInt) {
        this.height = paramInt;
    }

    @Override
    public void setSize(long paramLong) {
        this.size = paramLong;
    }

    @Override
    public void setUrl(String paramString) {
        this.url = paramString;
    }

    @Override
    public void setWidth(int paramInt) {
        this.width = paramInt;
    }
}
