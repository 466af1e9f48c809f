/*
 * Chat event for live actions, with three types that carry codes 1 to 3 in declaration order.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class LiveEvent extends ChatEvent<LiveEvent.LiveEventType> {

    public enum LiveEventType {
        START_LIVE(1),
        CHECK_LIVE_RECORD(2),
        CHAT_LIVE_RECORDS(3);
        final int type;

        public final int typeValue() {
            return type;
        }
        LiveEventType(int type) {
            this.type = type;
        }
    }

}
