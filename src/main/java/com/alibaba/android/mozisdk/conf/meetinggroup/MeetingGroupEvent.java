/*
 * Abstract base for meeting group events. Each subclass reports one EventType, and the four cast
 * helpers return the concrete subclass through CastUtil, so receivers can read its fields after
 * checking the type.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import com.alibaba.android.mozisdk.utils.CastUtil;

import android.annotation.NonNull;

public abstract class MeetingGroupEvent {
    public enum EventType {
        OPEN_CLOSE,
        GROUP_ID,
        GROUP_TITLE,
        GROUP_CONFIG,
        INVITE,
        ASK_HELP,
        ASK_HELP_CANCEL,
        BROADCAST_CID,
        CHAT_CID,
        GROUP_TIMEOUT,
        ATTRIBUTES
    }

    /**
     * Only four subclasses have a helper here; the others need their own cast.
     */
    public MeetingGroupAskHelpEvent asAskHelpEvent() {
        return CastUtil.castTo(this, MeetingGroupAskHelpEvent.class);
    }

    public MeetingGroupInviteEvent asInviteEvent() {
        return CastUtil.castTo(this, MeetingGroupInviteEvent.class);
    }

    public MeetingGroupOpenCloseEvent asOpenCloseEvent() {
        return CastUtil.castTo(this, MeetingGroupOpenCloseEvent.class);
    }

    public MeetingGroupAttributesEvent asAttributesEvent() {
        return CastUtil.castTo(this, MeetingGroupAttributesEvent.class);
    }

    public abstract MeetingGroupEvent.EventType getEventType();

    @NonNull
    @Override
    public String toString() {
        // The trailing space lets subclasses append their fields directly after the type.
        return "type:" + getEventType() + " ";
    }
}
