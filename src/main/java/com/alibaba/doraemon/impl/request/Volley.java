/*
 * Holds the shared request machinery: an HttpURLConnection-based network, a disk cache under
 * "cache/request", an executor-backed response delivery and the request queue from RequestFactory.
 * instance() lazily builds one shared object with double-checked locking, and the context passed
 * on later calls is ignored. The constructor is public, so separate instances can also be made.
 */
package com.alibaba.doraemon.impl.request;

import android.content.Context;

import com.alibaba.doraemon.request.AbsRequestQueue;
import com.alibaba.doraemon.request.UrlRewriter;

import android.annotation.NonNull;

public class Volley {
    private static volatile Volley mInstance = null;

    public static Volley instance(Context context) {
        if (mInstance == null) {
            synchronized (Volley.class) {
                if (mInstance == null) {
                    mInstance = new Volley(context);
                }
            }
        }

        return mInstance;
    }

    private final DiskBasedCache mCache;
    @NonNull
    private final Network mNetwork;
    private final ResponseDelivery mDelivery;
    private final AbsRequestQueue mRequestQueue;

    private final int MIN_SDCARD_CAPACITY = 20 * 1024 * 1024;
    private UrlRewriter mUrlRewriter = null;

    public Volley(Context context) {
        // Lets HttpURLConnection send headers it normally restricts, such as Host.
        System.setProperty("sun.net.http.allowRestrictedHeaders", "true");

        HurlStack stack = new HurlStack();
        mNetwork = new BasicNetwork(stack, context);
        mCache = new DiskBasedCache();
        mCache.setCacheDir("cache/request");

        mDelivery = new ExecutorDelivery();
        mRequestQueue = RequestFactory.getRequestQueue();
    }

    public Cache cache() {
        return mCache;
    }

    public ResponseDelivery delivery() {
        return mDelivery;
    }

    public UrlRewriter getUrlRewriter() {
        return mUrlRewriter;
    }

    @NonNull
    public Network network() {
        return mNetwork;
    }

    public AbsRequestQueue queue() {
        return mRequestQueue;
    }

    /**
     * The rewriter is stored here and also pushed into the network when that is a BasicNetwork,
     * which is what the constructor builds.
     */
    public void setUrlRewriter(UrlRewriter urlRewriter) {
        mUrlRewriter = urlRewriter;
        if (mNetwork instanceof BasicNetwork) {
            ((BasicNetwork) mNetwork).setUrlRewriter(urlRewriter);
        }
    }
}
