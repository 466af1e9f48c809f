package com.alibaba.dingtalk.im.openservice.model;

/**
 * An audio message content: its url and duration. Implemented by the app's dingtalkim openapi objects.
 */
public interface MsgAudioContent extends MessageContent {
    long getDuration();

    String getUrl();

    void setDuration(long duration);

    void setUrl(String url);
}
