/*
 * A mutable message record for the open Message interface. convertMessage builds it and copy
 * duplicates it. The type field and the content object are set separately, so they are not kept in
 * step automatically.
 */
package com.alibaba.android.dingtalkim.openapi;

import com.alibaba.dingtalk.im.openservice.model.Conversation;
import com.alibaba.dingtalk.im.openservice.model.Message;
import com.alibaba.dingtalk.im.openservice.model.MessageContent;

import android.annotation.Nullable;

public class MessageObject implements Message {

    public MessageContent content;
    public Conversation conversation;
    public String messageId;
    public String senderId;
    public int type;

    /**
     * Makes a shallow copy. messageId, type and senderId are copied as values, but content and
     * conversation are the same objects as in the source, so setting a new title on the shared
     * ConversationObject also shows up in the copy.
     */
    public static MessageObject copy(MessageObject instance) {
        if (instance == null) {
            return null;
        }
        MessageObject object = new MessageObject();
        object.setMessageId(instance.messageId);
        object.setType(instance.type);
        object.setSenderId(instance.senderId);
        object.setContent(instance.content);
        object.setConversation(instance.conversation);
        return object;
    }

    @Override
    public MessageContent getContent() {
        return this.content;
    }

    /**
     * Null when convertMessage received a message with no conversation, or when nothing was ever
     * set.
     */
    @Nullable
    @Override
    public Conversation getConversation() {
        return this.conversation;
    }

    @Override
    public String getMessageId() {
        return this.messageId;
    }

    @Override
    public String getSenderId() {
        return this.senderId;
    }

    /**
     * This can be nonzero while getContent returns null, as convertMessage produces when the
     * content class does not match its code. Check the content before casting it by this type.
     */
    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public void setConversation(Conversation paramConversation) {
        this.conversation = paramConversation;
    }

    @Override
    public void setContent(MessageContent paramMessageContent) {
        this.content = paramMessageContent;
    }

    @Override
    public void setMessageId(String paramString) {
        this.messageId = paramString;
    }

    @Override
    public void setSenderId(String paramString) {
        this.senderId = paramString;
    }

    @Override
    public void setType(int paramInt) {
        this.type = paramInt;
    }
}
