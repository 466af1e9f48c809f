/*
 * Chat event for general chat actions, such as opening settings or handling a markdown link, that
 * also carries a conversation reference alongside the inherited fields.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

import com.alibaba.wukong.im.Conversation;

public class CommonEvent extends ChatEvent<CommonEvent.CommonEventType> {

    /**
     * EventBuilder.createCommonEvent does not set this, so it stays null until setConversation is
     * called.
     */
    public Conversation conversation;

    public enum CommonEventType {
        OPEN_CHAT_SETTING(1),
        TAG_USER_MSG_FILTER(2),
        HANDLE_MARKDOWN_URL(3);
        final int type;

        public final int typeValue() {
            return type;
        }
        CommonEventType(int type) {
            this.type = type;
        }
    }

    public Conversation getConversation() {
        return this.conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

}
