package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;
import owt.base.utils.StringUtils;

public class PortalDetectTrackingEvent extends BaseTrackingEvent {
   public PortalDetectTrackingEvent(String[] hosts, int timeoutMs, boolean abortIfFail) {
      // Sent with a count of 1. The hosts are joined into one comma-separated attribute.
      super(new EventInfo("conference", "portal_detect", 1L, buildAttrs("hosts", StringUtils.arrayToCommaDelimitedString(hosts), "timeout_ms", timeoutMs, "abort_if_fail", abortIfFail)));
   }
}
