/*
 * Meeting group event of type GROUP_TIMEOUT carrying a config.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.NonNull;

public class MeetingGroupTimeoutEvent extends MeetingGroupEvent {
    public MeetingGroupTimeoutEvent(@NonNull MeetingGroupConfig config) {
        this.config = config;
    }

    public MeetingGroupConfig config;

    @Override
    public EventType getEventType() {
        return EventType.GROUP_TIMEOUT;
    }

    @NonNull
    @Override
    public String toString() {
        String ret = super.toString();
        // config is dereferenced directly, so it must stay non-null, as the constructor's NonNull
        // requires.
        ret += config.toString();
        return ret;
    }
}
