/*
 * Meeting group event of type INVITE naming a group and its title, with forceInvite and
 * needConfirm flags; asInviteEvent returns it typed.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.NonNull;

public class MeetingGroupInviteEvent extends MeetingGroupEvent {

    public boolean forceInvite;
    public boolean needConfirm;
    public String groupId;
    public String title;

    @Override
    public EventType getEventType() {
        return EventType.INVITE;
    }

    @NonNull
    @Override
    public String toString() {
        // needConfirm stays out of the string.
        return super.toString() +
                "groupId:" + groupId +
                " title:" + title +
                " isForceInvite:" + forceInvite;
    }
}
