/*
 * Meeting group event of type ATTRIBUTES holding a string map that may be null; it keeps the base
 * toString, which prints only the type.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import java.util.Map;

import android.annotation.Nullable;

public class MeetingGroupAttributesEvent extends MeetingGroupEvent {
    @Nullable
    public Map<String, String> attributes;

    public MeetingGroupAttributesEvent(@Nullable Map<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public EventType getEventType() {
        return EventType.ATTRIBUTES;
    }
}
