package com.alibaba.wukong.im.conversation.entrance;

import com.alibaba.wukong.im.Conversation;

/**
 * 二级会话过滤器
 */
public abstract class SecondaryConvFilter {

    /**
     * 是否匹配会话
     *
     * @param conv 待检测的会话
     * @return 默认返回 false
     */
    public boolean matchesConversation(Conversation conv) {
        // The base implementation matches nothing; a subclass overrides it to select
        // conversations.
        return false;
    }
}
