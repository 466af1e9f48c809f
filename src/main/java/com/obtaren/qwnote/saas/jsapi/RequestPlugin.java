/*
 * Implements the lwp JS call: the "uri" parameter is trimmed and relative paths get the Adaptor
 * prefix, "body" becomes a string and "headers" a string map with defaults, then the request goes
 * through the shared Lite RPC instance. Only an empty uri or unparsable headers fail the call,
 * with code 2. Every RPC outcome is sent through responder.success, with statusCode, responseText
 * and responseHeader on success, or statusCode and a localized statusText on failure, so the JS
 * side must inspect statusCode itself.
 */
package com.obtaren.qwnote.saas.jsapi;

import android.util.Log;

import com.obtaren.qwnote.rpc.LiteRPC;
import com.obtaren.qwnote.rpc.LiteRpcCallback;
import com.obtaren.qwnote.rpc.LiteRpcRequest;
import com.obtaren.qwnote.rpc.LiteRpcResponse;
import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.webview.jsapi.JsApi;
import com.obtaren.qwnote.webview.jsapi.JsApiResponder;
import com.obtaren.qwnote.webview.jsapi.LiteJsApiPlugin;

import java.util.Map;
import java.util.Objects;


import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

/**
 * Exposes internal.request.lwp to JS and forwards the call to Lite RPC.
 *
 * Normalizes JS request parameters and returns status fields to the caller.
 */
public final class RequestPlugin extends LiteJsApiPlugin {

    @NonNull
    public static final String MODULE = "internal.request";

    @NonNull
    public static final String ACTION = "lwp";

    /**
     * Code for input rejected before any request is sent.
     */
    private static final int ERR_BAD_REQUEST = 2;

    @NonNull
    private static final String TAG = "MinutesLiteRequest";

    @NonNull
    public static final Companion Companion = new Companion(null);

    // Prefix for URIs that are not absolute paths.
    @NonNull
    private static final String ADAPTOR_PREFIX = "/r/Adaptor/";

    @JsApi
    public final void lwp(@NonNull JSONObject params, @NonNull JsApiResponder responder) {
        JSONObject objectCheckedByResponder = Objects.requireNonNull(params);

        Objects.requireNonNull(responder);

        Log.i(TAG, "[" + MODULE + "] lwp params=" + objectCheckedByResponder);

        String rawUri = objectCheckedByResponder.optString("uri");
        Objects.requireNonNull(rawUri);
        // E.g. "  abc " becomes "/r/Adaptor/abc", "/x" stays as is, and a blank uri becomes empty
        // and is rejected below.
        String uri = Companion.normalizeUri(rawUri);
        if (uri.length() == 0) {
            responder.fail(ERR_BAD_REQUEST, "internal.request.lwp uri is empty");
            return;
        }

        // A missing or JSON-null body becomes an empty string; any other value is sent in its
        // toString form.
        String body = RequestPluginKt.normalizeLwpBody(objectCheckedByResponder.opt("body"));
        Map<String, String> headers;
        try {
            // Only header parsing can throw here, when headers is a string or other value that is
            // not a JSON object; its message goes back to JS.
            headers = RequestPluginKt.normalizeLwpHeaders(objectCheckedByResponder.opt("headers"));
        } catch (JSONException exception) {
            String message = exception.getMessage();
            if (message == null) {
                message = "invalid lwp headers";
            }

            responder.fail(ERR_BAD_REQUEST, message);
            return;
        }

        LiteRPC.Companion.getInstance().request(
                new LiteRpcRequest(uri, Objects.requireNonNull(body.getBytes(Charsets.UTF_8)),
                        headers, null),
                new LiteRpcCallback() {
                    @Override
                    public void onSuccess(@NonNull LiteRpcResponse response) {
                        try {
                            LiteRpcResponse liteRpcResponseCheckedByCallback = Objects.requireNonNull(response);
                            JSONObject result = new JSONObject().put("statusCode", liteRpcResponseCheckedByCallback.getCode())
                                    .put("responseText", liteRpcResponseCheckedByCallback.bodyText()).put(
                                            "responseHeader", new JSONObject(liteRpcResponseCheckedByCallback.getHeaders()));
                            Objects.requireNonNull(result);
                            responder.success(result);
                        } catch (Throwable throwable) {
                            // Any exception while building the result, JSONException included,
                            // propagates unwrapped to whoever invoked the callback, and JS gets no
                            // answer.
                            throw sneakyThrow(throwable);
                        }
                    }

                    @Override
                    public void onFailure(int code, @NonNull String message) {
                        try {
                            String checkedMessage = Objects.requireNonNull(message);
                            JSONObject result = new JSONObject().put("statusCode", code);
                            // Localized fallback read through the web view's context and passed to
                            // the status text lookup.
                            String fallbackText = getWebView().getContext().getString(R.string.qwennote_rpc_request_error_default);
                            Objects.requireNonNull(fallbackText);
                            JSONObject failure = result.put("statusText",
                                    RequestPluginKt.resolveRpcRequestStatusText(code, checkedMessage, fallbackText));
                            Objects.requireNonNull(failure);
                            // An RPC failure is delivered as a success result carrying statusCode
                            // and statusText, not as a failed call.
                            responder.success(failure);
                        } catch (Throwable throwable) {
                            throw sneakyThrow(throwable);
                        }
                    }
                });
    }

    // Rethrows checked exceptions from the callback without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // Generics erase the cast to T, so the original throwable is thrown as is; the
        // RuntimeException return type never returns and only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) throwable;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        private final String normalizeUri(String raw) {
            // Paths starting with "/" are used as given; others are routed through the Adaptor prefix.
            String trimmed = kotlin.text.StringsKt.trim(raw).toString();
            if (trimmed.length() == 0) {
                return trimmed;
            } else if (kotlin.text.StringsKt.startsWith(trimmed, "/", false)) {
                return trimmed;
            } else {
                return "/r/Adaptor/" + trimmed;
            }
        }
    }
}
