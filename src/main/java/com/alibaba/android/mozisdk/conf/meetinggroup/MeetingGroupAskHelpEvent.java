/*
 * Meeting group event of type ASK_HELP with the asking user, the group, a time and message text.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.NonNull;

public class MeetingGroupAskHelpEvent extends MeetingGroupEvent {
    public String groupId;
    public String title;
    public long time;
    public String userId;
    public String nickname;
    public String content;

    @Override
    public EventType getEventType() {
        return EventType.ASK_HELP;
    }

    @NonNull
    @Override
    public String toString() {
        // Title, nickname, time and content stay out of the log string.
        return super.toString() + "userId:" +userId+ " groupId:" + groupId;
    }
}
