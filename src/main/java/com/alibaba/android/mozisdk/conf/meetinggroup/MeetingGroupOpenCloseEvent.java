/*
 * Meeting group event of type OPEN_CLOSE pairing an open or closed flag with a config; toString
 * shows only the flag, and asOpenCloseEvent returns it typed.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.NonNull;

public class MeetingGroupOpenCloseEvent extends MeetingGroupEvent {

    public MeetingGroupOpenCloseEvent(boolean open, MeetingGroupConfig config) {
        this.open = open;
        this.config = config;
    }

    public boolean open;
    public MeetingGroupConfig config;

    @Override
    public EventType getEventType() {
        return EventType.OPEN_CLOSE;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "open:" + open;
    }
}
