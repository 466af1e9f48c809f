package com.alibaba.dingtalk.im.openservice.model;

/**
 * A video message content: its url, file name, cover picture url, size, dimensions and duration. Implemented by the app's dingtalkim openapi objects.
 */
public interface MsgVideoContent extends MessageContent {
    long getDuration();

    String getFileName();

    String getPicUrl();

    int getHeight();

    long getSize();

    String getUrl();

    int getWidth();

    void setDuration(long duration);

    void setFileName(String fileName);

    void setPicUrl(String picUrl);

    void setHeight(int height);

    void setSize(long size);

    void setUrl(String url);

    void setWidth(int width);
}
