/*
 * Signaling trace event: the constructor builds its attribute JSON up front and picks the third
 * EventInfo value, and toStatsContent adds any extra attrs set later.
 */
package unnamed;

import org.json.JSONObject;
import org.webrtc.mozi.StatsContent;

import owt.base.statistics.events.BaseTrackingEvent;

public class SignalingTrackingEvent extends BaseTrackingEvent {
    public static int MAX_ACK_LENGTH = 256;

    public static JSONObject buildEventAttrs(String opName, Long messageId, String reqId, long msgLength, String ips, String messageBody, String ret) {
        // Attributes follow argument position: msgLength goes under elapse_ms, ips under msg and
        // ret under hostIp; the body is cut to at most MAX_ACK_LENGTH chars, and a null body
        // throws.
        return buildAttrs("name", opName, "message_id", messageId, "trace_id", reqId, "elapse_ms", msgLength, "msg", ips, "ack", messageBody.substring(0, messageBody.length() <= MAX_ACK_LENGTH ? messageBody.length() : MAX_ACK_LENGTH), "hostIp", ret);
    }

    public JSONObject attrs;

    public SignalingTrackingEvent(String opName, Long messageId, String reqId, long msgLength, String ips, String messageBody, String ret) {
        // Passes 0 only when opName is exactly soac, and 1 otherwise, null included.
        super(new EventInfo("conference", "signaling", opName != null && opName.equals("soac") ? 0 : 1, buildEventAttrs(opName, messageId, reqId, msgLength, ips, messageBody, ret)));
    }

    public void setAttrs(JSONObject attrs) {
        this.attrs = attrs;
    }

    @Override
    public StatsContent toStatsContent(String srcPubId) {
        StatsContent record = super.toStatsContent(srcPubId);
        if (this.attrs != null)
            record.setAttrsWithoutSensitiveInfo(attrs);
        return record;
    }
}
