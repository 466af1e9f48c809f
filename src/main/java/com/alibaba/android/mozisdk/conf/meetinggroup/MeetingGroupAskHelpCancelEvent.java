/*
 * Meeting group event of type ASK_HELP_CANCEL that carries only the group id, which toString
 * appends after the base type prefix.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.NonNull;

public class MeetingGroupAskHelpCancelEvent extends MeetingGroupEvent {
    public String groupId;

    @Override
    public EventType getEventType() {
        return EventType.ASK_HELP_CANCEL;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + " groupId:" + groupId;
    }
}
