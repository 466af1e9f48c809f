/*
 * Meeting group event of type GROUP_ID carrying a group id that may be null; toString then prints
 * it as the text null.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.Nullable;
import android.annotation.NonNull;

public class MeetingGroupGroupIdEvent extends MeetingGroupEvent {

    public MeetingGroupGroupIdEvent(@Nullable String groupId) {
        this.groupId = groupId;
    }

    @Nullable
    public String groupId;

    @Override
    public EventType getEventType() {
        return EventType.GROUP_ID;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "groupId:" + groupId;
    }
}
