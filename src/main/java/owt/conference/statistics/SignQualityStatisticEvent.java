/*
 * Carries one signaling-quality statistic under the event name signaling_quality. It records which
 * connection phase or message step happened and for which URL, and can also record how long it
 * took, which attempt it was and why. Each constructor sets only the fields its arguments cover.
 * The rest keep their defaults: -1 for costMs, 0 for attempt and an empty reason. extras stays
 * null unless it is set directly.
 */
package owt.conference.statistics;

import java.util.Map;

import owt.base.statistics.StatisticEvent;

public class SignQualityStatisticEvent extends StatisticEvent {

    public static final String EVENT_NAME = "signaling_quality";

    public static enum Event {
        CONNECT_START("connect_start"),
        CONNECT_SUCCESS("connect_success"),
        DISCONNECT("disconnect"),
        RECONNECT_START("reconnect_start"),
        RECONNECT_SUCCESS("reconnect_success"),
        MSG_ACK_SEND("msg_ack_send"),
        MSG_ACK_SUCCESS("msg_ack_success");

        /**
         * getName returns the snake-case label passed to each constant, not the constant's Java
         * name().
         */
        private String name;

        Event(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public SignQualityStatisticEvent(Event event, String url) {
        super(EVENT_NAME);
        this.event = event;
        this.url = url;
    }

    public SignQualityStatisticEvent(Event event, String url, long costTimeMs) {
        super(EVENT_NAME);
        this.event = event;
        this.url = url;
        this.costMs = costTimeMs;
    }

    public SignQualityStatisticEvent(Event event, String url, long costTimeMs, int attemptTimes) {
        super(EVENT_NAME);
        this.event = event;
        this.url = url;
        this.costMs = costTimeMs;
        this.attempt = attemptTimes;
    }

    public SignQualityStatisticEvent(Event event, String url, String reason) {
        super(EVENT_NAME);
        this.event = event;
        this.url = url;
        this.reason = reason;
    }

    public SignQualityStatisticEvent(Event event, String url, long costTimeMs, String reason) {
        super(EVENT_NAME);
        this.event = event;
        this.url = url;
        this.costMs = costTimeMs;
        this.reason = reason;
    }

    public Event event;

    /**
     * -1 marks an event that carries no timing, such as CONNECT_START or DISCONNECT.
     */
    public long costMs = -1;

    public String url;

    public int attempt = 0;

    public String reason = "";

    public Map<String, Object> extras;
}
