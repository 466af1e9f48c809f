package com.alibaba.dingtalk.im.openservice.model;

/**
 * A message as the IM open service hands it to other modules. Implemented by the app's dingtalkim openapi objects.
 */
public interface Message {
    MessageContent getContent();

    Conversation getConversation();

    String getMessageId();

    String getSenderId();

    int getType();

    void setConversation(Conversation conversation);

    void setContent(MessageContent content);

    void setMessageId(String messageId);

    void setSenderId(String senderId);

    void setType(int type);
}
