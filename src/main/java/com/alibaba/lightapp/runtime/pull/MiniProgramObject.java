/*
 * Describes one mini program entry (logo, name, type, unique key, extra text, jump URL and time).
 * It round-trips through a JSON string via fromJson and toJsonString, and toString returns that
 * same JSON. compareWith orders entries newest first and breaks ties by unique. The nested Type
 * enum maps an integer code to a path that is appended to a fixed prefix to build jump URLs.
 */
package com.alibaba.lightapp.runtime.pull;

import android.os.Build;
import android.util.Log;

import com.alibaba.android.dingtalk.instant.utils.TraceUtils;
import com.alibaba.android.tangle.sdk.widgets.IStringifyComparableAndFindable;

import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;

public class MiniProgramObject implements IStringifyComparableAndFindable<MiniProgramObject> {
    public static final String KEY_LOGO = "logo";
    public static final String KEY_NAME = "name";
    public static final String KEY_TYPE = "type";
    public static final String KEY_TIME = "time";
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_UNIQUE = "unique";
    public static final String KEY_JUMP_URL = "jumpurl";

    /**
     * Returns null when the text is not a valid JSON object. Missing string keys become empty
     * strings, and a missing time becomes 0. A missing or unknown type code goes through
     * Type.getType and so becomes THIRD_PARTY.
     */
    public static MiniProgramObject fromJson(String jsonString) {
        try {
            MiniProgramObject obj = new MiniProgramObject();
            JSONObject jsonObject = new JSONObject(jsonString);
            obj.logo = jsonObject.optString(KEY_LOGO);
            obj.name = jsonObject.optString(KEY_NAME);
            obj.time = jsonObject.optLong(KEY_TIME);
            obj.type = Type.getType(jsonObject.optInt(KEY_TYPE));
            obj.extra = jsonObject.optString(KEY_EXTRA);
            obj.jumpUrl = jsonObject.optString(KEY_JUMP_URL);
            obj.unique = jsonObject.optString(KEY_UNIQUE);
            return obj;
        } catch (JSONException e) {
            TraceUtils.a("reconstruct error: e=", Log.getStackTraceString(e));
            return null;
        }
    }

    /**
     * Codes 1 and 2 share a path, so they build identical jump URLs; only code 3 differs.
     */
    public static enum Type {
        THIRD_PARTY(1, "open_micro_app"),
        CUSTOM_MINI_APP(2, "open_micro_app"),
        PERSONALITY(3, "open_mini_app");

        private static final String URL_PREFIX = "dingtalk://dingtalkclient/action/";

        public final int code;
        public final String path;

        Type(int code, String path) {
            this.code = code;
            this.path = path;
        }

        /**
         * Never returns null: an unmatched code such as 0 or 7 maps to THIRD_PARTY.
         */
        @NonNull
        public static Type getType(int code) {
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return THIRD_PARTY;
        }

        /**
         * Joins prefix, path and scheme with no separator, so the scheme must supply its own
         * leading characters. For PERSONALITY with scheme "?x=1", the result is the prefix
         * followed by "open_mini_app?x=1". A null scheme counts as empty.
         */
        public String getJumpUrl(String scheme) {
            if (scheme == null) {
                scheme = "";
            }
            return URL_PREFIX + path + scheme;
        }
    }

    public String logo;
    public String name;
    public Type type;
    public String unique;
    public String extra;
    public String jumpUrl;
    public long time;

    /**
     * Sorts in descending order of time. If this entry has time 200 and o has time 100,
     * Long.compare(100, 200) returns -1, so this entry sorts first. The pre-O branch produces the
     * same sign by direct comparison. Equal times fall back to the natural order of unique, which
     * must be non-null on this object.
     */
    @Override
    public int compareWith(@NonNull MiniProgramObject o) {
        int result; // 由大到小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = Long.compare(o.time, time);
            if (result != 0) {
                return result;
            }
        } else {
            if (o.time > time) {
                return 1;
            } else if (o.time < time) {
                return -1;
            }
        }
        return unique.compareTo(o.unique);
    }

    public long getTime() {
        return time;
    }

    public String getExtra() {
        return extra;
    }

    public String getJumpUrl2() {
        return jumpUrl;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public Type getType3() {
        return type;
    }

    public String getUnique() {
        return unique;
    }

    public String getUniqueKey() {
        return unique;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    /**
     * A null type leaves out the type key, which fromJson reads back as THIRD_PARTY. org.json also
     * removes keys whose value is null, so null string fields are left out and come back from
     * fromJson as empty strings.
     */
    public String toJsonString() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_LOGO, logo);
            jsonObject.put(KEY_NAME, name);
            if (type != null) {
                jsonObject.put(KEY_TYPE, type.code);
            }
            jsonObject.put(KEY_TIME, time);
            jsonObject.put(KEY_EXTRA, extra);
            jsonObject.put(KEY_UNIQUE, unique);
            jsonObject.put(KEY_JUMP_URL, jumpUrl);
            return jsonObject.toString();
        } catch (JSONException e) {
            TraceUtils.a("stringify error: e=", Log.getStackTraceString(e));
            return null;
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
