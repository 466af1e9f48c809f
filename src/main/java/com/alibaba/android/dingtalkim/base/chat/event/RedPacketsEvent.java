/*
 * Chat event typed by six constants with consecutive codes 1 through 6, which typeValue() returns.
 * They cover sending and clicking red packets, sending a group bill, and clearing three kinds of
 * remind info.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class RedPacketsEvent extends ChatEvent<RedPacketsEvent.RedPaperPacketsType> {
    public enum RedPaperPacketsType {
        SEND_REDPACKET(1),
        CLICK_REDPACKET(2),
        SEND_GROUP_BILL(3),
        CLEAR_GROUP_BILL_REMIND_INFO(4),
        CLEAR_LUCKY_TIME_REMIND_INFO(5),
        CLEAR_ENTERPRISE_REMIND_INFO(6);
        
        final int type;

        private RedPaperPacketsType(int type) {
            this.type = type;
        }

        public final int typeValue() {
            return this.type;
        }
    }
}
