/*
 * Chat event typed by CALL_PHONE, VIDEO_CALL or RECALL, with codes 1 to 3 from typeValue(). It
 * also carries a Conversation, which can be read through the public field or through its getter
 * and setter.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

import com.alibaba.wukong.im.Conversation;

public class PhoneEvent extends ChatEvent<PhoneEvent.PhoneEventType> {
    public Conversation conversation;

    public enum PhoneEventType {
        CALL_PHONE(1),
        VIDEO_CALL(2),
        RECALL(3);
        
        final int type;

        private PhoneEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }

    public Conversation getConversation() {
        return this.conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }
}
