/*
 * Fetches a patch file with OkHttp and hands the result to a ResponseReceiver. download issues a
 * GET for the patch URL on one shared client and enqueues it, so the receiver is called later on
 * an OkHttp worker thread. OkHttpResponseWrapper exposes the OkHttp Response through the
 * receiver's Response interface, and ResponseInputStream wraps the body stream for it.
 */
package com.alibaba.android.dingtalkbase.hotpatch;

import com.alibaba.android.dingtalk.instant.data.InstantUpdateInfo;
import com.alibaba.doraemon.impl.request.OutInputStream;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.ResponseReceiver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.PatchDownloader;
import okhttp3.Callback;

public class HotPatchSafeDownloader implements PatchDownloader {
    /**
     * One client, with its connection pool and dispatcher, is reused for every download.
     */
    public final OkHttpClient client = new OkHttpClient();

    public static class OkHttpResponseWrapper implements com.alibaba.doraemon.request.Response {
        public final Response response;

        public OkHttpResponseWrapper(Response res) {
            this.response = res;
        }

        @Override
        public com.alibaba.doraemon.request.Response clone() {
            // The copy wraps the same Response object, so both share a single body stream.
            return new OkHttpResponseWrapper(this.response);
        }

        @Override
        public long dataLength() {
            // With no body the length is 0; otherwise it is the body's declared content length,
            // which OkHttp reports as -1 when unknown.
            ResponseBody body = this.response.body();
            if (body != null) {
                return body.contentLength();
            }
            return 0L;
        }

        @Override
        public String getErrorDescription() {
            return "OkHttp response is null !";
        }

        @Override
        public RequestInputStream getResponseBody() {
            ResponseBody responseBody = this.response.body();
            if (responseBody == null) {
                return null;
            }
            // The content length is narrowed to int and given to the stream as its size argument.
            return new ResponseInputStream(responseBody.byteStream(), (int) responseBody.contentLength());
        }

        @Override
        public String getResponseHeader(String s) {
            return this.response.header(s, null);
        }

        @Override
        public Map<String, String> getResponseHeaders() {
            // Headers are reachable only one at a time through getResponseHeader; this map is
            // always empty.
            return Collections.EMPTY_MAP;
        }

        @Override
        public int getStatusCode() {
            return this.response.code();
        }

        @Override
        public boolean isSuccess() {
            return this.response.isSuccessful();
        }
    }

    public static class ResponseInputStream extends OutInputStream {
        public ResponseInputStream(InputStream source, int bufferSize) {
            super(source, bufferSize);
        }

        public ResponseInputStream(InputStream source, long len) {
            super(source, (int) len);
        }
    }

    @Override
    public void download(InstantUpdateInfo info, final ResponseReceiver responseReceiver) {
        Request request = new Request.Builder().url(info.getPatchUrl()).build();
        Call call = this.client.newCall(request);
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call2, IOException e) {
                // The IOException is dropped, and the receiver gets null for both arguments, the
                // same as for a null response.
                responseReceiver.onRequestFinsh(null, null);
            }

            @Override
            public void onResponse(Call call2, Response response) throws IOException {
                if (response == null) {
                    responseReceiver.onRequestFinsh(null, null);
                } else {
                    // The first argument is always null. Non-2xx responses are still passed on
                    // wrapped, and isSuccess lets the receiver tell them apart.
                    responseReceiver.onRequestFinsh(null, new OkHttpResponseWrapper(response));
                }
            }
        };
        call.enqueue(callback);
    }
}
