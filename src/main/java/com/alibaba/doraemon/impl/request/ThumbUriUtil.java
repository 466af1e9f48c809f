package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.DoraemonLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Helpers for the modification date ("ld") of thumbnails served through thumb URIs: the date is
 * saved in the cache entry's header JSON beside its version, and an entry whose date is unknown
 * is reported.
 */
public final class ThumbUriUtil {
    private static final String TAG = "ThumbUri";
    private static final String LAST_MODIFY_DATE_KEY = "ld";

    private ThumbUriUtil() {
    }

    /**
     * The header JSON (an empty object when json is null or unreadable) with "ld" set to the
     * date, as a string like its other values.
     */
    public static String addParametersToJson(byte[] json, long lastModifyDate) {
        JSONObject object;
        try {
            object = json == null ? new JSONObject() : new JSONObject(new String(json, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            object = new JSONObject();
        }
        try {
            object.put(LAST_MODIFY_DATE_KEY, String.valueOf(lastModifyDate));
        } catch (JSONException e) {
            DoraemonLog.outLogError(TAG, "addParametersToJson failed: " + e.getMessage());
        }
        return object.toString();
    }

    /**
     * A cached thumbnail of this id carries no modification date, so the cache cannot tell whether
     * it is current: it is reported, and the caller treats the entry as invalid.
     */
    public static void registerOrCommit(long mid) {
        DoraemonLog.outLogError(TAG, mid + " cached thumbnail has no modification date");
    }
}
