/*
 * Tracking event carrying a portal detection target, its result, and the milliseconds elapsed
 * since startTime, measured at construction.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public class PortalDetectEvent extends BaseTrackingEvent {

    public PortalDetectEvent(String target, String result, long startTime) {
        super(new EventInfo("conference", "portal_detect_result", 1L, BaseTrackingEvent.buildAttrs("target", target, "result", result, "elapse", System.currentTimeMillis() - startTime)));
    }
}
