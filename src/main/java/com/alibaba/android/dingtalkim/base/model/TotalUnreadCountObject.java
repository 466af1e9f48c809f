/*
 * Mutable set of unread counters, split by kind of conversation and by @-mentions, each 0 until
 * assigned.
 */
package com.alibaba.android.dingtalkim.base.model;

/**
 * 会话总共的未读计数
 */
public class TotalUnreadCountObject {
    /**
     * 通知消息的未读数
     */
    public int notifyUnreadCount;

    /**
     * 阅后即焚会话未读数
     */
    public int burnChatUnreadCount;
    /**
     * 非免打扰会话（单聊、群聊）未读数
     */
    public int notDisturbUnreadCount;
    /**
     * 个人通知会话未读数
     */
    public int personalNotifyUnreadCount;
    /**
     * 包含@消息的会话个数
     */
    public int totalAtUnreadCount;
    /**
     * 通过@指定某人的消息个数
     */
    public int personAtUnreadCount;

    /**
     * Prints all six counters by name in declaration order, for example
     * "TotalUnreadCountObject{notifyUnreadCount=0, ...}" for a fresh object.
     */
    @Override
    public String toString() {
        return "TotalUnreadCountObject{" +
                "notifyUnreadCount=" + notifyUnreadCount +
                ", burnChatUnreadCount=" + burnChatUnreadCount +
                ", notDisturbUnreadCount=" + notDisturbUnreadCount +
                ", personalNotifyUnreadCount=" + personalNotifyUnreadCount +
                ", totalAtUnreadCount=" + totalAtUnreadCount +
                ", personAtUnreadCount=" + personAtUnreadCount +
                '}';
    }
}
