/*
 * Stand-in for the Doraemon framework's ContentFileDispatcher (the maker's in-house Android library,
 * not served; its request layer follows Volley): answers a "content://" request with what the
 * content provider hands out for that uri, or an error when it cannot be opened.
 */
package com.alibaba.doraemon.impl.request;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.RequestInputStream;

import java.net.HttpURLConnection;

public class ContentFileDispatcher implements Runnable {
    private final VolleyRequest<RequestInputStream> mRequest;
    private final ResponseDelivery mDelivery;

    public ContentFileDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
    }

    @Override
    public void run() {
        String url = mRequest.getUrl();
        try {
            AssetFileDescriptor descriptor = Doraemon.getContext().getContentResolver().openAssetFileDescriptor(Uri.parse(url), "r");
            if (descriptor == null) {
                mDelivery.postError(mRequest, new VolleyError("content cannot be opened: " + url));
                return;
            }
            // The provider may not know the length (UNKNOWN_LENGTH, -1); the stream is read to its end then.
            long length = descriptor.getLength();
            OutInputStream stream = OutInputStream.fromInputStream(descriptor.createInputStream(), length);
            mDelivery.postResponse(mRequest, VolleyResponse.success(HttpURLConnection.HTTP_OK, stream, length, null));
        } catch (Exception e) {
            mDelivery.postError(mRequest, new VolleyError("content cannot be opened: " + url, e));
        }
    }
}
