/*
 * Describes one event: its type, a GaeaErrorResult cause and a map from AttributeKey to
 * AttributeValue holding the details.
 */
package com.dingtalk.gaea.jni;

import java.util.HashMap;

public final class EventInfo {

    /**
     * TYPE_UNKNOWN unless a non-null eventType reaches the full constructor.
     */
    public EventType eventType = EventType.TYPE_UNKNOWN;

    public GaeaErrorResult eventCause;

    /**
     * Null after the no-argument constructor; otherwise it holds the map passed in, not a copy.
     */
    public HashMap<AttributeKey,AttributeValue> eventDetail;

    public EventInfo() {
    }

    public EventInfo(EventType eventType, GaeaErrorResult eventCause, HashMap<AttributeKey, AttributeValue> eventDetail) {
        if (eventType != null) {
            this.eventType = eventType;
        }
        this.eventCause = eventCause;
        this.eventDetail = eventDetail;
    }

    public GaeaErrorResult getEventCause() {
        return eventCause;
    }

    public HashMap<AttributeKey, AttributeValue> getEventDetail() {
        return eventDetail;
    }

    public EventType getEventType() {
        return eventType;
    }

    @Override
    public String toString() {
        return "EventInfo{" +
                "eventType=" + eventType +
                ",eventCause=" + eventCause +
                ",eventDetail=" + eventDetail +
                '}';
    }
}
