/*
 * Runs an HTTP GET on a background thread through the platform network, reads the body as a string
 * and reports a numeric result, the status code, the content and any throwable to a FetchCallback.
 * fetch returns at once, and onResult runs on the worker thread.
 */
package com.amap.location.gnss.http;

import com.amap.location.support.AmapContext;
import com.amap.location.support.network.HttpRequest;
import com.amap.location.support.network.HttpResponse;
import com.amap.location.support.util.IOUtils;
import com.amap.location.support.util.ThreadUtils;

import java.io.InputStream;

public class HttpFetcher {
    public static volatile HttpFetcher instance = null;
    public static Object instanceLock = new Object();
    public Object syncLock = new Object();

    /**
     * Double-checked locking: the volatile field lets the unlocked check skip the lock once the
     * instance exists, and the second check under instanceLock stops two racing threads from each
     * creating one.
     */
    public static HttpFetcher getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new HttpFetcher();
                }
            }
        }
        return instance;
    }

    public void fetch(final HttpRequest request, final FetchCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                int result = 0;
                int statusCode = 0;
                String content = "";
                Throwable t = null;

                // The returns inside this try still go through finally, so onResult is called even
                // on cancellation (3) or a status of 400 or more (6), with content left empty.
                try {
                    if (callback.isCancelled()) {
                        result = 3;
                        return;
                    }

                    request.returnBytes = false;

                    HttpResponse response = AmapContext.getNetwork().get(request);
                    if (response != null) {
                        statusCode = response.statusCode;

                        if (statusCode >= 400) {
                            result = 6;
                            return;
                        }

                        inputStream = response.stream;
                        if (inputStream != null) {
                            content = IOUtils.readString(inputStream);

                            result = 1;
                        } else {
                            result = 5;
                        }
                    } else {
                        result = 4;
                    }
                } catch (Throwable e) {
                    // A throwable from the network call or from reading the stream gives 7 and is
                    // passed on as t.
                    t = e;

                    result = 7;
                } finally {
                    // The stream is closed before the callback runs, so the callback gets only the
                    // string already read.
                    IOUtils.closeQuietly(inputStream);
                    callback.onResult(result, statusCode, content, t);
                }
            }
        });
    }

    public static abstract class FetchCallback {
        /**
         * The flag is read only once, before the request is sent; setting it later does not stop a
         * running fetch. Volatile makes a write from another thread visible to the worker.
         */
        public volatile boolean cancelled = false;

        public static boolean cancelledOf(FetchCallback callback) {
            return callback.cancelled;
        }

        public final boolean isCancelled() {
            return cancelled;
        }

        public abstract void onResult(int result, int resultCode, String content, Throwable t);
    }
}
