/*
 * Meeting group event of type BROADCAST_CID wrapping one cid set in the constructor; toString
 * appends it right after the base type prefix.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

import android.annotation.NonNull;

public class MeetingGroupBroadcastCidEvent extends MeetingGroupEvent {
    public MeetingGroupBroadcastCidEvent(String cid) {
        this.cid = cid;
    }

    public String cid;

    @Override
    public EventType getEventType() {
        return EventType.BROADCAST_CID;
    }

    @NonNull
    @Override
    public String toString() {
        return super.toString() + "cid:" + cid;
    }
}
