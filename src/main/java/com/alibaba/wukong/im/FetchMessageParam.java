/*
 * A mutable, serializable request for fetching messages from a conversation, starting at a cursor
 * message. Callers set the public fields directly. toString logs the conversation and the cursor
 * by id only, and prints null when either is absent.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;

import unnamed.ToStringHelper;

/**
 * 批量获取消息的请求参数.
 */
public class FetchMessageParam implements Serializable {

    private static final long serialVersionUID = -2680211552277710162L;

    public Conversation conversation;

    public Message cursorMessage;
    
    public int count;
    
    public boolean isForward;
    
    public boolean isAnchor;
    
    public boolean withRpc;
    
    /**
     * This is the only field with an initializer; every other field starts at Java's default of
     * null, 0 or false.
     */
    public boolean updateCache = true;
    
    public boolean directCallback;
    
    public boolean complementOnlyWithGap;
    
    @Override
    public String toString() {
        return ToStringHelper.appendAndClose(new StringBuilder()
            .append("FetchMessageParam{")
            .append("cid=").append(conversation == null ? null : conversation.conversationId())
            .append(", cursorMessage=").append(cursorMessage == null ? null : cursorMessage.messageId())
            .append(", isForward=").append(isForward)
            .append(", withRpc=").append(withRpc)
            .append(", updateCache=").append(updateCache)
            .append(", count=").append(count)
            .append(", complementOnlyWithGap="), complementOnlyWithGap, '}');
    }
}
