package com.alibaba.wukong.im;

/**
 * Bundles the parent conversation, the thread and the thread's own conversation, as delivered by
 * ConvThreadApi.getThreadConversation.
 */
public class ThreadConversationModel {
    public Conversation conversation; //当前会话对象
    public ConvThreadObject threadObject; //当前Thread对象
    public Conversation threadConversation; //当前Thread虚拟会话对象

}
