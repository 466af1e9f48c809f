/*
 * Builds a TunnelCommandMessage from JSON only when commandType is 1, binds the JSON into it and
 * returns it if it is then valid; otherwise returns null.
 */
package unnamed;

import com.amap.location.support.log.ALLog;

import org.json.JSONObject;

public class CommandParser {
    public static JsonPayload parse(JSONObject json) {
        TunnelCommandMessage msg;
        if (json.optInt("commandType", -1) == 1) {
            msg = new TunnelCommandMessage(json);
        } else {
            msg = null;
        }
        if (msg != null) {
            // A bind failure is only logged; the validity check still decides the result.
            try {
                msg.bind(json);
            } catch (Exception e) {
                ALLog.d(e);
            }
            if (msg.isValid()) {
                return msg;
            }
            return null;
        }
        return null;
    }
}
