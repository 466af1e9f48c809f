/*
 * Unread-count listener that also offers an empty onConversationsChanged callback for subclasses
 * to override.
 */
package com.alibaba.wukong.im;

import java.util.List;

import unnamed.UnreadCountListener;

public abstract class ConversationListener2 implements UnreadCountListener {
    public void onConversationsChanged(List<Conversation> conversationList) {
    }
}
