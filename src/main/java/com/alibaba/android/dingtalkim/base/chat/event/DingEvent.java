/*
 * Chat event for ding actions, with two types: sending (code 1) and checking (code 2).
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class DingEvent extends ChatEvent<DingEvent.DingEventType> {

    public enum DingEventType {
        SEND_DING(1),
        CHECK_DING(2);
        final int type;

        public final int typeValue() {
            return type;
        }
        DingEventType(int type) {
            this.type = type;
        }
    }


}
