/*
 * Sends POST requests with a JSON body through a dedicated OkHttp client wrapped in QNHttpRPC, and
 * passes the outcome to the caller's completion callback as a OneRtcTransportResult. The static
 * block builds the client once, and every call through the INSTANCE singleton shares it. The
 * client uses 15-second timeouts and does no retries, redirects, cookies or caching, and it keeps
 * no idle connections. post builds the request and hands it to httpRPC.call. The callback then
 * turns either an I/O failure or a response into a result. Every HTTP status, including error
 * codes, becomes Success with the code and the body text; only IOExceptions become Failure.
 */
package com.obtaren.qwnote.paas.record.onertc;

import com.obtaren.qwnote.rpc.QNHttpRPC;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.CookieJar;
import unnamed.CloseHelper;
import okhttp3.MediaType;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
final class QNHttpOneRtcGslbTransport implements OneRtcGslbTransport {
    @NonNull
    public static final QNHttpOneRtcGslbTransport INSTANCE = new QNHttpOneRtcGslbTransport();
    @NonNull
    private static final String HEADER_AUTHORIZATION = "Authorization";
    @NonNull
    private static final String HEADER_CONNECTION = "Connection";
    @NonNull
    private static final String CONNECTION_CLOSE = "close";
    @Nullable
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final long NETWORK_TIMEOUT_SECONDS = 15;
    @NonNull
    private static final QNHttpRPC httpRPC;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.readTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        builder.writeTimeout(NETWORK_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // With retries off, a request that fails to connect is reported once as a Failure instead
        // of being sent again.
        builder.retryOnConnectionFailure(false);
        // With redirects off, a 3xx reply reaches the caller as a Success that holds that status
        // code.
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        builder.cookieJar(CookieJar.NO_COOKIES);
        builder.cache(null);
        // Keep no idle connections.
        builder.connectionPool(new ConnectionPool(0, 1L, TimeUnit.SECONDS));
        httpRPC = new QNHttpRPC(new OkHttpClient(builder));
    }

    private QNHttpOneRtcGslbTransport() {
    }

    @Override
    public void post(
            @NonNull String url,
            @NonNull String authorization,
            @NonNull String body,
            @NonNull Function1<? super OneRtcTransportResult, Unit> completion
    ) {
        Request request = new Request.Builder()
                .url(url)
                .header(HEADER_AUTHORIZATION, authorization)
                // Every OneRTC request explicitly closes the connection.
                .header(HEADER_CONNECTION, CONNECTION_CLOSE)
                .post(RequestBody.create(JSON_MEDIA_TYPE, body))
                .build();
        httpRPC.call(request, new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                completion.invoke(networkFailure(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                OneRtcTransportResult result;
                try {
                    try {
                        ResponseBody responseBody = response.body();
                        // A missing body becomes the empty string. string() reads the whole body
                        // into memory, and an IOException while reading lands in the outer catch
                        // as a Failure.
                        String bodyText = responseBody != null ? responseBody.string() : null;
                        result = new OneRtcTransportResult.Success(new OneRtcHttpResponse(
                                response.code(),
                                bodyText == null ? "" : bodyText
                        ));
                    } catch (Throwable t) {
                        // Closes the response while keeping the original error, then rethrows it.
                        // An IOException becomes a Failure below. Any other throwable leaves
                        // onResponse without completion being called.
                        CloseHelper.closeFinally(response, t);
                        throw t;
                    }
                    // This runs only on the success path; the catch block above has already closed
                    // the response when reading failed.
                    response.close();
                } catch (IOException e) {
                    result = networkFailure(e);
                }
                completion.invoke(result);
            }
        });
    }

    /**
     * The message keeps only the simple class name of the exception. For example, a
     * SocketTimeoutException gives "OneRTC network request failed (SocketTimeoutException)", and
     * the exception's own message is dropped.
     */
    final OneRtcTransportResult.Failure networkFailure(IOException e) {
        String exceptionName = e.getClass().getSimpleName();
        return new OneRtcTransportResult.Failure("OneRTC network request failed (" + exceptionName + ")");
    }
}
