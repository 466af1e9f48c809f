/*
 * Defines how a bridge call finishes. Implementers supply success with a JSON payload and fail
 * with a numeric code, and every other default variant is funnelled into those two through
 * DefaultImpls.
 */
package com.obtaren.qwnote.webview.jsapi;


import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Completion endpoint for a JsBridge API call.
 */
public interface JsApiResponder {
    /**
     * Wraps v as {"value": v}; a non-finite double makes JSONObject.put throw, which is rethrown
     * as IllegalArgumentException.
     */
    default void successValue(@Nullable Object v) {
        DefaultImpls.successValue(this, v);
    }
    default void success(@NonNull JSONObject resultPayload, boolean keepAlive) {
        DefaultImpls.success(this, resultPayload, keepAlive);
    }
    void success(@NonNull JSONObject resultPayload);
    // A call without a payload answers an empty object.
    default void success() {
        success(new JSONObject());
    }
    default void fail(@NonNull String errorCode, @NonNull String errorMessage) {
        DefaultImpls.fail(this, errorCode, errorMessage);
    }
    void fail(int errorCode, @NonNull String errorMessage);
    default void release() {
        DefaultImpls.release(this);
    }

    final class DefaultImpls {
        public static void successValue(@NonNull JsApiResponder responder, @Nullable Object v) {
            try {
                responder.success(new JSONObject().put("value", v));
            } catch (JSONException e) { // a non-finite number (Kotlin let it through undeclared)
                throw new IllegalArgumentException(e);
            }
        }

        public static void success(@NonNull JsApiResponder responder, @NonNull JSONObject resultPayload, boolean keepAlive) {
            responder.success(resultPayload);
        }

        public static void fail(@NonNull JsApiResponder responder, @NonNull String errorCode, @NonNull String errorMessage) {
            // 非数字错误码回落为 3
            Integer parsedCode = kotlin.text.StringsKt.toIntOrNull(errorCode);
            // Example: "404" fails with code 404, while "E_TIMEOUT" fails with 3.
            responder.fail(parsedCode != null ? parsedCode : 3, errorMessage);
        }

        /**
         * Empty, so release() has no effect on a responder that does not override it.
         */
        public static void release(@NonNull JsApiResponder responder) {
        }
    }
}
