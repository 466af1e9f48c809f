/*
 * A mutable conversation record for the open model, filled by
 * ExternalObjectConvertUtils.convertConversation, which sets type 2 with a title for group chats
 * or type 1 with a peer id for single chats. copy duplicates one record.
 */
package com.alibaba.android.dingtalkim.openapi;

import com.alibaba.dingtalk.im.openservice.model.Conversation;

public class ConversationObject implements Conversation {
    public String conversationId;
    public String peerId;
    public String title;
    public int type;

    /**
     * Returns null for null input, otherwise a new object with all four fields copied; they are
     * strings and an int, so the copy shares no mutable state with its source.
     */
    public static ConversationObject copy(ConversationObject conversationObject) {
        if (conversationObject == null) {
            return null;
        }
        ConversationObject object = new ConversationObject();
        object.setConversationId(conversationObject.conversationId);
        object.setType(conversationObject.type);
        object.setTitle(conversationObject.title);
        object.setPeerId(conversationObject.peerId);
        return object;
    }

    public String getConversationId() {
        return this.conversationId;
    }

    public String getPeerId() {
        return this.peerId;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setConversationId(String paramString) {
        this.conversationId = paramString;
    }

    public void setPeerId(String paramString) {
        this.peerId = paramString;
    }

    public void setTitle(String paramString) {
        this.title = paramString;
    }

    public void setType(int paramInt) {
        this.type = paramInt;
    }
}
