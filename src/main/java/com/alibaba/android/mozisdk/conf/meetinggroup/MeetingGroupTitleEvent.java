package com.alibaba.android.mozisdk.conf.meetinggroup;

import unnamed.MaybeNull;
import android.annotation.NonNull;

/**
 * title may be null, and is then printed as "groupTitle:null".
 */
public class MeetingGroupTitleEvent extends MeetingGroupEvent {
    public MeetingGroupTitleEvent(@MaybeNull String title) {
        this.title = title;
    }

    @MaybeNull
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
