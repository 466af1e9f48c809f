/*
 * A chat event typed by ActivityEventType, whose single value SEND_ACTIVITY carries the number 1,
 * read back through typeValue.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class ActivityEvent extends ChatEvent<ActivityEvent.ActivityEventType> {

    public enum ActivityEventType {
        SEND_ACTIVITY(1);
        final int type;

        public final int typeValue() {
            return type;
        }
        ActivityEventType(int type) {
            this.type = type;
        }
    }

}
