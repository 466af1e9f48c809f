package com.alibaba.android.mozisdk.conf.meetinggroup;

import java.util.Map;

import unnamed.MaybeNull;

/**
 * attributes may be null. There is no toString override, so only the type is printed.
 */
public class MeetingGroupAttributesEvent extends MeetingGroupEvent {
    @MaybeNull
    public Map<String, String> attributes;

    public MeetingGroupAttributesEvent(@MaybeNull Map<String, String> attributes) {
        this.attributes = attributes;
    }

    @Override
    public EventType getEventType() {
        return EventType.ATTRIBUTES;
    }
}
