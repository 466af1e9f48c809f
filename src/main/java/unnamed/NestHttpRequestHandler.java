/*
 * Implements NestBridge by turning a NestRequest into an HttpRequest2 and sending it through LWP.
 * sendRequest first needs a listener, then runs validateRequest, which reports bad input through
 * onFailure. A valid request copies its uri, body and headers into the builder. The asynchronous
 * callback converts the Response2 into a NestResponse, fills headers with fillResponseHeaders, and
 * reports every outcome through onSuccess, error statuses included. Push listener registration is
 * accepted and has no effect.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.dingtalk.nest.core_plugin.NestErrorResult;
import com.dingtalk.nest.core_plugin.NestPushListener;
import com.dingtalk.nest.core_plugin.NestRequest;
import com.dingtalk.nest.core_plugin.NestRequestContext;
import com.dingtalk.nest.core_plugin.NestRequestListener;
import com.dingtalk.nest.core_plugin.NestResponse;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NestHttpRequestHandler implements NestBridge {
    public NestHttpRequestHandler() {
    }

    /**
     * Static entry point that runs fillResponseHeaders on the given handler instance.
     */
    public static void copyResponseHeaders(NestHttpRequestHandler handler, Response2 response, NestResponse nestResponse) {
        handler.fillResponseHeaders(response, nestResponse);
    }

    @Override
    public void sendRequest(NestRequest nestRequest, NestRequestContext nestRequestContext, final NestRequestListener nestRequestListener) {
        if (Doraemon.getRunningMode() != 4) {
            Log.e("DtNest", "sendRequest: ");
        }
        // With no listener, nothing can be reported and the request is dropped. When
        // getRunningMode() returns 4 this is only traced; otherwise DebugLog.fail is called.
        if (nestRequestListener == null) {
            if (Doraemon.getRunningMode() == 4) {
                TraceUtils.trace("DtNest", "DtNest", "NestRequestListener is null");
            } else {
                DebugLog.fail("NestRequestListener is null");
            }
        } else if (!validateRequest(nestRequest, nestRequestListener)) {
            // validateRequest has already sent onFailure to the listener, so this only adds a
            // local trace.
            TraceUtils.trace("DtNest", "DtNest", "request invalid");
        } else {
            // Reaching here means validateRequest found the uri non-empty and the body non-null.
            HttpRequest2.Builder builder = HttpRequest2.builder(nestRequest.uri);
            byte[] bArr = nestRequest.body;
            builder.request.body = bArr;
            if (Doraemon.getRunningMode() == 1) {
                Log.e("DtNest", "sendRequest: headers = " + nestRequest.headers);
            }
            // A null or empty header map adds nothing. Otherwise every entry goes through
            // setHeaderValue in map iteration order.
            HashMap<String, String> hashMap = nestRequest.headers;
            if (hashMap != null && hashMap.size() > 0) {
                for (Map.Entry<String, String> entry : nestRequest.headers.entrySet()) {
                    builder.setHeaderValue(entry.getKey(), entry.getValue());
                }
            }
            if (Doraemon.getRunningMode() == 1) {
                Log.e("DtNest", "sendRequest: 2");
            }
            HttpRequest2 build = builder.build();
            if (Doraemon.getRunningMode() == 1) {
                Log.e("DtNest", "header:" + build.getHeaders() + ", uri:" + nestRequest.uri);
            }
            // The uri and message id are captured as final locals so the callback's trace lines
            // can name the request.
            final String str = nestRequest.uri;
            final String messageIdString = build.getMessageIdString();
            LWP.send(build, new ValueCallback3<Response2>() {
                @Override
                public void accept(Response2 response2) {
                    NestResponse nestResponse = new NestResponse();
                    // Every path below calls listener.onSuccess exactly once: -1 for a missing response,
                    // -2 for a missing status, otherwise the status code.
                    if (response2 == null) {
                        TraceUtils.trace("DtNest", "DtNest", "update rpc response null , uri = " + str + ",mid = " + messageIdString);
                        nestResponse.status = -1;
                        nestRequestListener.onSuccess(nestResponse);
                        return;
                    }
                    Constants.Status g0 = response2.getStatus();
                    // Headers are copied before the status check, so a response whose status is
                    // null still carries them.
                    fillResponseHeaders(response2, nestResponse);
                    if (g0 == null) {
                        TraceUtils.trace("DtNest", "DtNest", "update rpc status null , uri = " + str + ",mid = " + messageIdString);
                        nestResponse.status = -2;
                        nestRequestListener.onSuccess(nestResponse);
                        return;
                    }
                    // A non-OK status is still delivered through onSuccess with that code and no
                    // body. The caller tells outcomes apart by nestResponse.status.
                    nestResponse.status = g0.code;
                    if (g0 == Constants.Status.OK) {
                        if (Doraemon.getRunningMode() != 4) {
                            Log.e("DtNest", "rpc success");
                        }
                        nestResponse.body = response2.getBody();
                        nestRequestListener.onSuccess(nestResponse);
                        return;
                    }
                    TraceUtils.trace("DtNest", "DtNest", "update rpc error code = " + g0.code + ", uri = " + str + ",mid = " + messageIdString);
                    nestRequestListener.onSuccess(nestResponse);
                }
            });
        }
    }

    /**
     * Checks run in order: null request, empty uri, null body. Only the first failure's message is
     * sent. The listener must be non-null.
     */
    public final boolean validateRequest(NestRequest nestRequest, NestRequestListener nestRequestListener) {
        if (!(nestRequest == null || TextUtils.isEmpty(nestRequest.uri) || nestRequest.body == null)) {
            return true;
        }
        // validateRequest calls onFailure itself before returning false, so the listener must not
        // be null.
        NestErrorResult nestErrorResult2 = new NestErrorResult();
        if (nestRequest == null) {
            nestErrorResult2.reason = "nestRequest is null";
        } else if (TextUtils.isEmpty(nestRequest.uri)) {
            nestErrorResult2.reason = "nestRequest.uri is isEmpty";
        } else if (nestRequest.body == null) {
            nestErrorResult2.reason = "nestRequest.body is null";
        }
        nestRequestListener.onFailure(nestErrorResult2);
        return false;
    }

    public final void fillResponseHeaders(
            @NonNull Response2 response2,
            @NonNull NestResponse nestResponse
    ) {
        // Multi-valued headers are joined with ";", e.g. ["x","y"] becomes "x;y". Entries with an
        // empty key or an empty joined value are dropped. An empty map leaves nestResponse.headers
        // untouched.
        Map<String, List<String>> headers = response2.getHeaders();
        // getHeaders() is used without a null check, so it must return a map.
        if (headers.size() > 0) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                List<String> value = entry.getValue();
                // Null or empty value lists produce no entry. For example, ["", "a"] joins to ";a"
                // and is kept, while [""] joins to "" and is dropped.
                if (value != null && value.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    int i = 0;
                    for (String str : value) {
                        if (i > 0) {
                            sb.append(";");
                        }
                        i++;
                        sb.append(str);
                    }
                    String sb2 = sb.toString();
                    if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(sb2)) {
                        hashMap.put(entry.getKey(), sb2);
                    }
                }
            }
            // Replaces any headers already on nestResponse, even when every entry was dropped and
            // the map is empty.
            nestResponse.headers = hashMap;
        }
    }

    @Override
    public void registerPushListener(String str, NestPushListener nestPushListener) {
    }

    public NestHttpRequestHandler(int n) {
    }
}
