/*
 * Meeting group event of type GROUP_TITLE carrying a title that may be null; toString prints a
 * null title as the text null.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.Nullable;
import android.annotation.NonNull;

public class MeetingGroupTitleEvent extends MeetingGroupEvent {
    public MeetingGroupTitleEvent(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public String title;

    @Override
    public EventType getEventType() {
        return EventType.GROUP_TITLE;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "groupTitle:" + title;
    }
}
