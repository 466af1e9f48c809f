/*
 * Parses JSON text into an instance of the given class with fastjson. It returns null instead of
 * throwing for null or empty input and for parse errors, and logs the class's simple name with the
 * error message.
 */
package com.obtaren.qwnote.dinger.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obtaren.qwnote.iot.util.DingerTraceUtils;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DingerFastJson {
    @NonNull
    private static final String TAG = "DingerFastJson";

    @NonNull
    public static final DingerFastJson INSTANCE = new DingerFastJson();

    private DingerFastJson() {
    }

    @Nullable
    public final <T> T parseObjectOrNull(@Nullable String json, @NonNull Class<T> clazz) {
        clazz.getClass();
        // Null and "" skip the parser entirely. Whitespace-only text such as " " is still handed
        // to fastjson.
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (JSONException e) {
            DingerTraceUtils.i(TAG, "[parseObjectOrNull] " + clazz.getSimpleName() + " failed: " + e.getMessage());
            return null;
        }
    }
}
