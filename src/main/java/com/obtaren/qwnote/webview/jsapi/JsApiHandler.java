package com.obtaren.qwnote.webview.jsapi;

import org.json.JSONObject;

import android.annotation.NonNull;

/**
 * Asynchronous handler for one JsBridge plugin API.
 */
public interface JsApiHandler {
    /**
     * May return before the result exists. The outcome reaches the caller only through responder.
     */
    void handle(@NonNull JSONObject payload, @NonNull JsApiResponder responder);
}
