/*
 * Stand-in for the Doraemon framework's LocalFileDispatcher (the maker's in-house Android library,
 * not served; its request layer follows Volley): answers a "file:", "file://" or absolute-path
 * request with the file's content as a stream, or an error when the file cannot be opened.
 */
package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RequestInputStream;

import java.net.HttpURLConnection;

public class LocalFileDispatcher implements Runnable {
    private final VolleyRequest<RequestInputStream> mRequest;
    private final ResponseDelivery mDelivery;

    public LocalFileDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
    }

    @Override
    public void run() {
        String path = toPath(mRequest.getUrl());
        OutInputStream stream = OutInputStream.fromLocalFile(path);
        if (stream == null) {
            mDelivery.postError(mRequest, new VolleyError("local file cannot be read: " + path));
            return;
        }
        mDelivery.postResponse(mRequest, VolleyResponse.success(HttpURLConnection.HTTP_OK, stream, stream.length(), null));
    }

    /** "file:///a/b", "file:/a/b" and "/a/b" all name /a/b. */
    static String toPath(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("file://")) {
            return url.substring("file://".length());
        }
        if (url.startsWith("file:")) {
            return url.substring("file:".length());
        }
        return url;
    }
}
