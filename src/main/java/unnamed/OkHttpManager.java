/*
 * Shares one OkHttp client, built lazily by a double-checked singleton, for asynchronous and
 * blocking HTTP calls. The client uses 60-second connect, read and write timeouts, an event
 * listener that traces connection failures and DNS lookups, and a statistics interceptor.
 * enqueueRequest reports results through a Callback3 as success with the open response or as an
 * error code and message; executeRequest returns the response or null.
 */
package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.common.base.OkHttpStatisticInterceptor;
import com.alibaba.android.dingtalk.common.enumeration.ErrorCodeEnum;
import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpManager {

    public static final String TAG = "OkHttpService";

    /**
     * volatile so the double-checked getInstance sees a fully built manager from other threads.
     */
    public static volatile OkHttpManager instance;

    public OkHttpClient client;

    /**
     * Per-instance listener attached to the client; it only writes traces and does not change call
     * outcomes.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
            TraceUtils.trace2(TAG, "connectFailed=" + Log.getStackTraceString(ioe));
        }

        @Override
        public void dnsStart(Call call, String domainName) {
            TraceUtils.trace2(TAG, StringConcatUtils.concat("dnsStart  domainName=", domainName));
        }

        @Override
        public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
            TraceUtils.trace2(TAG, StringConcatUtils.concat("dnsEnd  domainName=", domainName));
        }
    };

    /**
     * The listener field is initialized before this body runs, so the builder receives a non-null
     * listener.
     */
    public OkHttpManager() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.eventListener(eventListener);
        builder.addInterceptor(new OkHttpStatisticInterceptor());
        client = new OkHttpClient(builder);
    }

    /**
     * The second null check inside the lock keeps two racing threads from each building a client.
     */
    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * A null callback ends the call through ExceptionHelper3.fail with nothing sent; a null
     * request is reported as PARAM_INVALID on the callback without touching the network.
     */
    public static void enqueueRequest(Request request, final Callback3<Response> callback) {
        String errorCode;
        if (callback == null) {
            ExceptionHelper3.fail("callback is null.");
            return;
        }
        if (request == null) {
            errorCode = ErrorCodeEnum.PARAM_INVALID.getErrorCode();
            callback.onException(errorCode, "request is null.");
            return;
        }
        Call call = getInstance().getClient().newCall(request);
        // OkHttp calls these methods on its dispatcher thread, not the caller's, so the Callback3
        // must cope with running off the calling thread.
        Callback responseCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TraceUtils.trace2(OkHttpManager.TAG, "httpRequest onFailure=" + Log.getStackTraceString(e));
                if (callback != null) {
                    // Transport failures such as timeouts are reported with the SDK_ERROR code and
                    // the exception's stack trace as message.
                    callback.onException(ErrorCodeEnum.SDK_ERROR.getErrorCode(), Log.getStackTraceString(e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    Callback3 callback3 = callback;
                    if (callback3 != null) {
                        ErrorCodeEnum errorCodeEnum = ErrorCodeEnum.OKHTTP_CLIENT_RESPONSE_IS_NULL_ERROR;
                        callback3.onException(errorCodeEnum.getErrorCode(), errorCodeEnum.getErrorReason());
                    }
                } else if (response.isSuccessful()) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else if (callback != null) {
                    // Other codes close the response first and report the status as the error
                    // code, so a 404 arrives as "404".
                    response.close();
                    callback.onException(String.valueOf(response.code()), "network request error.");
                }
            }
        };
        call.enqueue(responseCallback);
    }

    /**
     * Returns null for a null request or any IOException, which is only traced; a returned
     * response, successful or not, is open and must be closed by the caller.
     */
    public static Response executeRequest(Request request) {
        if (request == null) {
            return null;
        }
        try {
            return getInstance().getClient().newCall(request).execute();
        } catch (IOException e) {
            TraceUtils.trace2(TAG, "syncRequest onFailure=" + Log.getStackTraceString(e));
            return null;
        }
    }
}
