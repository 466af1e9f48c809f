/*
 * Stand-in for the Doraemon framework's ExecutorDelivery (the maker's in-house Android library, not
 * served; its request layer follows Volley): hands each request's response or error back to it on
 * the main thread - a canceled request gets nothing - and then runs the follow-up the caller gave.
 */
package com.alibaba.doraemon.impl.request;

import android.os.Handler;
import android.os.Looper;

public class ExecutorDelivery implements ResponseDelivery {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void postResponse(VolleyRequest<?> request, VolleyResponse<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(final VolleyRequest<?> request, final VolleyResponse<?> response, final Runnable runnable) {
        request.markDelivered();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(request, response);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    public void postResponse(final VolleyRequest<?> request, final Runnable runnable) {
        request.markDelivered();
        if (runnable != null) {
            mMainHandler.post(runnable);
        }
    }

    @Override
    public void postError(VolleyRequest<?> request, VolleyError error) {
        postResponse(request, VolleyResponse.error(error), null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(VolleyRequest request, VolleyResponse response) {
        if (request.isCanceled()) {
            request.finish("canceled-at-delivery");
            return;
        }
        if (response.isSuccess()) {
            request.deliverResponse(response.statusCode, response.result, response.length, response.headers);
        } else {
            request.deliverError(response.error);
        }
        if (!response.intermediate) {
            request.finish("done");
        }
    }
}
