package com.alibaba.android.mozisdk.conf.meetinggroup;

import unnamed.NeverNull;

public class MeetingGroupTimeoutEvent extends MeetingGroupEvent {
    /**
     * config must be non-null because toString dereferences it without a check.
     */
    public MeetingGroupTimeoutEvent(@NeverNull MeetingGroupConfig config) {
        this.config = config;
    }

    public MeetingGroupConfig config;

    @Override
    public EventType getEventType() {
        return EventType.GROUP_TIMEOUT;
    }

    @NeverNull
    @Override
    public String toString() {
        String ret = super.toString();
        ret += config.toString();
        return ret;
    }
}
