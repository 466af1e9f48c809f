package com.alibaba.wukong.im;

/**
 * Conversation mock parameters
 *
 */
public class MockConversationParams {

    /**
     * Conversation id
     */
    public String conversationId;

    /**
     * Mock message timestamp
     */
    public long updateTime;
}
