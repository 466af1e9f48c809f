package com.alibaba.dingtalk.im.openservice.model;

/**
 * A text message content. Implemented by the app's dingtalkim openapi objects.
 */
public interface MsgTextContent extends MessageContent {
    String getText();

    void setText(String text);
}
