/*
 * Records one event: the constructor stamps the start time and pulls a trace id and a text form of
 * the event data out of a JSON message. log later stamps the end time, computes the duration and
 * formats its arguments into a message. toTrackingEvent packs these values into a
 * SignalingTrackingEvent and replaces its attributes with token-free ones when the data carried a
 * token.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.CheckCondition;

public final class TraceEvent {
    public final String type;
    public final Long sessionId;
    public String traceId;
    public String dataJson;
    public String dataWithoutToken;
    public String logMessage;
    public final Long startTime;
    public Long endTime;
    public Long durationMs;
    public String channel;
    public TraceEvent(String type, Long sessionId, JSONObject json, String channel) {
        this.type = type;
        this.sessionId = sessionId;
        this.startTime = Long.valueOf(System.currentTimeMillis());
        this.channel = channel;
        try {
            // A missing trace-id or data throws JSONException, which is passed to DCHECK; any
            // field not yet set stays null.
            this.traceId = json.getString("trace-id");
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                if ("soac".equals(type)) {
                    // For type soac with a signaling.type present, dataJson shrinks to a
                    // one-element array holding only id and that type; id is inserted without
                    // quotes.
                    if (data.optJSONObject("signaling") == null || data.optJSONObject("signaling").optString("type", null) == null) {
                        this.dataJson = data.toString();
                    } else {
                        this.dataJson = "[{\"id\": " + data.getString("id") + ", \"signaling\": {\"type\": \"" + data.getJSONObject("signaling").getString("type") + "\"}}]";
                    }
                } else {
                    // Keep a copy of the data without the token, then put the token back.
                    if (data.has("token")) {
                        String token = data.optString("token");
                        data.remove("token");
                        this.dataWithoutToken = data.toString();
                        data.put("token", token);
                    }
                    this.dataJson = data.toString();
                }
                // The result is dropped: the text ends up in a JSONObject attribute, whose
                // serialisation escapes the quotes itself.
                this.dataJson.replaceAll("\"", "\\\"");
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
        }
    }

    public SignalingTrackingEvent toTrackingEvent() {
        SignalingTrackingEvent start = new SignalingTrackingEvent(this.type, this.sessionId, this.traceId, this.durationMs, this.dataJson, this.logMessage, this.channel);
        if (!TextUtils.isEmpty(this.dataWithoutToken)) {
            start.attrs = SignalingTrackingEvent.buildEventAttrs(this.type, this.sessionId, this.traceId, this.durationMs, this.dataWithoutToken, this.logMessage, this.channel);
        }
        return start;
    }

    /**
     * durationMs counts from construction, e.g. built at 1000 and logged at 1250 gives 250. Only
     * the first argument is quoted; later ones are appended raw, and nulls among them are skipped,
     * so log("send", 3, null) gives ["send", 3]. An empty array yields [], a null array leaves
     * logMessage as it was, and args[0] must not be null.
     */
    public void log(Object... args) {
        this.endTime = Long.valueOf(System.currentTimeMillis());
        this.durationMs = Long.valueOf(this.endTime.longValue() - this.startTime.longValue());
        String str = "[";
        if (args != null) {
            if (args.length > 0) {
                str = "[\"" + args[0].toString() + "\"";
            }
            for (int i = 1; i < args.length; i++) {
                if (args[i] != null) {
                    str = str + ", " + args[i].toString();
                }
            }
            this.logMessage = str + "]";
            // Dropped as above: JSONObject escapes the quotes when the event is serialised.
            this.logMessage.replaceAll("\"", "\\\"");
        }
    }
}
