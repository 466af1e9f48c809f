/*
 * Chat event typed by an enum of two constants, SEND_NAME_CARD and CHECK_NAME_CARD, with numeric
 * codes 1 and 2 returned by typeValue().
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class NameCardEvent extends ChatEvent<NameCardEvent.NameCardEventType> {
    public enum NameCardEventType {
        SEND_NAME_CARD(1),
        CHECK_NAME_CARD(2);
        
        final int type;

        private NameCardEventType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
