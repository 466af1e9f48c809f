/*
 * Chat event for meeting actions, with a single type, SEND_MEETING, whose code is 1.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

public class MeetingEvent extends ChatEvent<MeetingEvent.MeetingEventType> {

    public enum MeetingEventType {
        SEND_MEETING(1);
        final int type;

        public final int typeValue() {
            return type;
        }
        MeetingEventType(int type) {
            this.type = type;
        }
    }


}
