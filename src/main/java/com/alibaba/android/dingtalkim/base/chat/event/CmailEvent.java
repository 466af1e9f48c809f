/*
 * Chat event for mail actions, whose type is one of five values with codes 1 to 5; EventBuilder
 * creates it with or without params or a message.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class CmailEvent extends ChatEvent<CmailEvent.CmailEventType> {

    public enum CmailEventType {
        CHECK_CMAIL(1),
        CMAIL_REPLY(2),
        CMAIL_REPLY_ALL(3),
        CMAIL_REPLY_TRANSMIT(4),
        SEND_CMAIL(5);
        final int type;

        public final int typeValue() {
            return type;
        }
        CmailEventType(int type) {
            this.type = type;
        }
    }


}
