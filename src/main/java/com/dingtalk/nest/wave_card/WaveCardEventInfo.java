/*
 * Describes one card event: its instance id and unique key, the event type, arguments and event
 * context as strings, and the card's WaveCardParam. The full constructor stores each value as
 * given; the empty one leaves the id 0 and the rest null.
 */
package com.dingtalk.nest.wave_card;

public final class WaveCardEventInfo {

    public WaveCardEventInfo(long cardInstanceId, String cardUniqueKey, String eventType,
            String arguments, String eventContext, WaveCardParam cardParam) {
        this.cardInstanceId = cardInstanceId;
        this.cardUniqueKey = cardUniqueKey;
        this.eventType = eventType;
        this.arguments = arguments;
        this.eventContext = eventContext;
        this.cardParam = cardParam;
    }

    public String getArguments() {
        return this.arguments;
    }

    public long getCardInstanceId() {
        return this.cardInstanceId;
    }

    public WaveCardParam getCardParam() {
        return this.cardParam;
    }

    public String getCardUniqueKey() {
        return this.cardUniqueKey;
    }

    public String getEventContext() {
        return this.eventContext;
    }

    public String getEventType() {
        return this.eventType;
    }

    @Override
    public String toString() {
        // Plain concatenation: null fields print as "null", and cardParam prints through its own
        // toString.
        return "WaveCardEventInfo{" + "cardInstanceId=" + cardInstanceId + ",cardUniqueKey=" + cardUniqueKey
                + ",eventType=" + eventType + ",arguments=" + arguments + ",eventContext=" + eventContext
                + ",cardParam=" + cardParam + "}";
    }

    public WaveCardEventInfo() {}

    /**
     * Stays 0 unless set by the full constructor or a caller.
     */
    public long cardInstanceId = 0L;
    public String cardUniqueKey;
    public String eventType;
    public String arguments;
    public String eventContext;
    public WaveCardParam cardParam;

}
