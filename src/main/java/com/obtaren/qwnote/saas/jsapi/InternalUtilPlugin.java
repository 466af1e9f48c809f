/*
 * Serves two internal JS calls. graySwitchLemon checks that the request carries a non-blank "key"
 * and then answers with a boolean taken from its "default" field, true when absent. getUtdid
 * answers with an object holding the runtime's device id, read with the web view's application
 * context. Both reject null arguments before doing anything.
 */
package com.obtaren.qwnote.saas.jsapi;

import com.obtaren.qwnote.base.api.QNRuntime;
import com.obtaren.qwnote.webview.jsapi.JsApi;
import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin;

import java.util.Objects;


import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public final class InternalUtilPlugin extends LiteJsApiPlugin {

    @NonNull
    public static final String MODULE = "internal.util";

    @NonNull
    public static final Companion Companion = new Companion(null);

    private static final int ERROR_PARAMS = 2;

    @NonNull
    private static final String KEY_DEFAULT = "default";
    @NonNull
    private static final String KEY_GRAY_KEY = "key";

    @JsApi
    public final void graySwitchLemon(@NonNull JSONObject params, @NonNull JsApiResponder responder) {
        JSONObject objectCheckedByResponder = Objects.requireNonNull(params);

        JsApiResponder responderCheckedByPlugin = Objects.requireNonNull(responder);

        // optString gives an empty string for a missing key, so missing, empty and whitespace-only
        // keys all fail with code 2; the key is only validated, not looked up.
        String keyCheckedByKotlin = objectCheckedByResponder.optString(KEY_GRAY_KEY);
        Objects.requireNonNull(keyCheckedByKotlin);

        if (kotlin.text.StringsKt.isBlank(keyCheckedByKotlin)) {
            responder.fail(ERROR_PARAMS, "req key is null or empty");
            return;
        }
        // Falls back to true unless the request carries an explicit default.
        boolean result = InternalUtilPluginKt.graySwitchDefault(objectCheckedByResponder);
        responderCheckedByPlugin.successValue(result);
    }

    @JsApi
    public final void getUtdid(@NonNull JSONObject params, @NonNull JsApiResponder responder)
            throws JSONException {
        Objects.requireNonNull(params);

        Objects.requireNonNull(responder);

        // The answer has the shape {"utdid": id}; put can throw JSONException, which the method
        // declares.
        JSONObject result = new JSONObject()
                .put("utdid", QNRuntime.INSTANCE.deviceId(getWebView().getContext().getApplicationContext()));
        Objects.requireNonNull(result);
        responder.success(result);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }
}
