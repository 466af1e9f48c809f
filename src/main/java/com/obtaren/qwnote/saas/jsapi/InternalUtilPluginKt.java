/*
 * Picks the boolean a gray switch request falls back to from its "default" field.
 */
package com.obtaren.qwnote.saas.jsapi;

import java.util.Objects;

import org.json.JSONObject;

import android.annotation.NonNull;

public final class InternalUtilPluginKt {

    public static final boolean graySwitchDefault(@NonNull JSONObject params) {
        Objects.requireNonNull(params);
        // A missing or JSON-null "default" gives true; otherwise optBoolean reads booleans and the
        // strings "true" or "false", and any other value, e.g. "yes", gives false.
        return params.has("default") && !params.isNull("default")
                ? params.optBoolean("default")
                : true;
    }
}
