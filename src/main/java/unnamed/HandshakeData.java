/*
 * Parses a handshake JSON object into a session id, the allowed upgrade names and two ping timing
 * values; the String constructor parses the text first and then defers to the JSONObject
 * constructor.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data object for the handshake data.
 */
public class HandshakeData {
    public long pingInterval;
    public long pingTimeout;
    public String sid;
    public String[] upgrades;

    /**
     * A missing key or wrongly typed value makes the org.json getters throw JSONException, so no
     * instance is returned; an empty upgrades array yields a zero-length array.
     */
    public HandshakeData(JSONObject jsonObject) throws JSONException {
        JSONArray jSONArray = jsonObject.getJSONArray("upgrades");
        int length = jSONArray.length();
        String[] upgrades = new String[length];
        for (int i = 0; i < length; i++) {
            upgrades[i] = jSONArray.getString(i);
        }
        this.sid = jsonObject.getString("sid");
        this.upgrades = upgrades;
        this.pingInterval = jsonObject.getLong("pingInterval");
        this.pingTimeout = jsonObject.getLong("pingTimeout");
    }

    public HandshakeData(String data) throws JSONException {
        this(new JSONObject(data));
    }
}
