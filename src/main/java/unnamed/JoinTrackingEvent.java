/*
 * Builds a "join" tracking event whose attributes carry the config string and, optionally, flag
 * attributes.
 */
package unnamed;

import owt.base.statistics.events.BaseTrackingEvent;

public class JoinTrackingEvent extends BaseTrackingEvent {

    public JoinTrackingEvent(String str, boolean isOnePcRequestInUse, boolean isBbrDowngradeInvalid) {
        // The first flag alone adds onepc_flag; bbr_flag is added only when both flags are true.
        super(new EventInfo("join", 2L, isOnePcRequestInUse ? isBbrDowngradeInvalid ? buildAttrs("config", str, "onepc_flag", 1, "bbr_flag", 1) : buildAttrs("config", str, "onepc_flag", 1) : buildAttrs("config", str)));
    }
}
