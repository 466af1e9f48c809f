package com.alibaba.dingtalk.im.openservice.model;

/**
 * A conversation as the IM open service hands it to other modules. Implemented by the app's dingtalkim openapi objects.
 */
public interface Conversation {
    String getConversationId();

    String getPeerId();

    String getTitle();

    int getType();

    void setConversationId(String conversationId);

    void setPeerId(String peerId);

    void setTitle(String title);

    void setType(int type);
}
