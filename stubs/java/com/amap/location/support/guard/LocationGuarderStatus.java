/*
 * Stand-in for the AMap location SDK's support layer, LocationGuarderStatus (the maker's location engine, not
 * served). The location guard's verdict: a type code, the GNSS error code and details.
 */
package com.amap.location.support.guard;

import org.json.JSONObject;

public class LocationGuarderStatus {
    public int typeCode;
    public int gnssErrorCode;
    public boolean openSpace;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", typeCode);
            object.put("gnssError", gnssErrorCode);
            object.put("openSpace", openSpace);
        } catch (org.json.JSONException ignored) {
            // keys are fixed and values plain
        }
        return object;
    }

    public String toSimpleString() {
        return typeCode + "_" + gnssErrorCode;
    }
}
