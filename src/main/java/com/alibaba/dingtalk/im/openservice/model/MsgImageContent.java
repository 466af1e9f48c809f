package com.alibaba.dingtalk.im.openservice.model;

/**
 * An image message content: its url, file name and size. Implemented by the app's dingtalkim openapi objects.
 */
public interface MsgImageContent extends MessageContent {
    String getFilename();

    int getHeight();

    String getUrl();

    int getWidth();

    void setUrl(String url);

    void setFilename(String filename);

    void setHeight(int height);

    void setWidth(int width);
}
