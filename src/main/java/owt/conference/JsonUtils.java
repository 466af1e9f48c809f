/*
 * Helpers for reading fields from org.json objects and arrays without exceptions escaping. Each
 * returns a default or null when the object, key or value is missing or of the wrong type, and
 * several call CheckCondition.DCHECK to flag unexpected input.
 */
package owt.conference;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import owt.base.CheckCondition;

public final class JsonUtils {
    /**
     * @function getIntOrDefault
     * @desc Get integer from JSONObject if exists, otherwise return specified default value.
     * @param obj {@link JSONObject} object.
     * @param key Specified key.
     * @param def Specified default value.
     */
    public static int getIntOrDefault(JSONObject obj,
                                      String key,
                                      int def) {
        try {
            // A null object or a missing key yields def with no check. Only a present key whose
            // value getInt cannot convert reaches the catch and its DCHECK.
            if ((null != obj) && obj.has(key)) {
                return obj.getInt(key);
            } else {
                return def;
            }
        } catch (JSONException e) {
            CheckCondition.DCHECK(e);
            return def;
        }
    }

    public static JSONObject getJSONObjectAt(JSONArray array,
                                             int index) {
        // optJSONObject already returns null for an out-of-range index or a non-object element, so
        // only a null array needs a guard.
        return (array != null) ? array.optJSONObject(index) : null;
    }

    public static JSONObject getJSONObject(JSONObject obj,
                                           String key) {
        return getJSONObjectChecked(obj, key, false);
    }

    public static JSONObject getJSONObjectChecked(JSONObject obj,
                                                  String key,
                                                  boolean assertPresent) {
        CheckCondition.DCHECK(obj);
        CheckCondition.DCHECK(key);
        // The DCHECKs above flag a null argument, but the method still returns null here instead
        // of throwing.
        if (obj == null) {
            return null;
        }
        try {
            if (assertPresent) {
                // Presence is only asserted; a missing key or a non-object value still ends in the
                // catch and returns null.
                CheckCondition.DCHECK(obj.has(key));
            }
            return obj.getJSONObject(key);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getString(JSONObject obj,
                                   String key) {
        return getStringOrDefault(obj, key, null);
    }

    public static String getStringOrDefault(JSONObject obj,
                                            String key,
                                            String def) {
        String result = def;
        try {
            if (null != obj) {
                // A null default means the caller expects the key to exist, so a missing key is
                // flagged.
                if (null == def) {
                    CheckCondition.DCHECK(obj.has(key));
                }
                if (obj.has(key)) {
                    result = obj.getString(key);
                }
            }
        } catch (JSONException e) {
            result = def;
        }
        return result;
    }

    /**
     * @function parseJSONArray
     * @desc Parse string into JSONArray.
     * @param input Input string.
     */
    public static JSONArray parseJSONArray(String input) {
        JSONArray result = null;
        try {
            // Null or empty input returns null without attempting a parse, and malformed JSON also
            // gives null.
            if (!TextUtils.isEmpty(input)) {
                result = new JSONArray(input);
            }
        } catch (JSONException e) {
            result = null;
        }
        return result;
    }
}
