/*
 * Meeting group event of type GROUP_CONFIG holding the settings before and after a change.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.NonNull;

public class MeetingGroupConfigEvent extends MeetingGroupEvent {

    /**
     * Current config comes first and previous second, the reverse of the field order below.
     */
    public MeetingGroupConfigEvent(MeetingGroupConfig currentConfig, MeetingGroupConfig previousConfig) {
        this.previousConfig = previousConfig;
        this.currentConfig = currentConfig;
    }

    public MeetingGroupConfig previousConfig;
    public MeetingGroupConfig currentConfig;

    @Override
    public EventType getEventType() {
        return EventType.GROUP_CONFIG;
    }

    @NonNull
    @Override
    public String toString() {
        // Only currentConfig is logged, printed as the text null when missing; previousConfig
        // never appears.
        String ret = super.toString();
        MeetingGroupConfig config = currentConfig;
        ret += config == null ? "null" : config.toString();
        return ret;
    }
}
