/*
 * Races one request over the default client against a delayed copy on a cellular client, returns
 * whichever succeeds first and cancels the other. When the helper ranks cellular as high priority,
 * it sends over the cellular client directly instead. A CountDownLatch of 2 joins the sides: a
 * success counts down twice, and a failure or skipped side counts down once. The caller therefore
 * wakes on the first success or when both sides are done. Call records and the winning response
 * are fields written from OkHttp callback threads.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.RequestUtil;
import com.alibaba.doraemon.impl.request.VolleyError;
import com.alibaba.doraemon.impl.request.http.certs.HttpsTrustHelper;
import com.alibaba.doraemon.impl.request.http.model.VolleyRequestExt;
import com.alibaba.doraemon.impl.request.http.speed.AbsRequestObserverAdaptor;
import com.alibaba.doraemon.impl.request.http.speed.SmartSpeedConfig;
import com.alibaba.doraemon.impl.request.http.speed.SmartSpeedHelper;
import com.alibaba.doraemon.impl.request.statistics.VolleyRequestStatistic;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.CountDownLatch;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import org.apache.http.HttpResponse;

import android.annotation.NonNull;

public class SmartSpeedNetwork extends OkHttpNetwork {

    /**
     * Set when performRequest returns normally; the runnable's setting-change callback checks it
     * to ignore later changes.
     */
    private boolean mIsFinish;

    /**
     * Call, outcome and timing of the default-client attempt; both records go to the statistics
     * commit and to release.
     */
    private final SmartSpeedCall mDefaultCall = new SmartSpeedCall();

    private final SmartSpeedCall mCellularCall = new SmartSpeedCall();

    /**
     * Converted response of whichever attempt succeeded; null means neither did.
     */
    private HttpResponse mSmartMakeupResponse;

    private SmartSpeedRunnable mSmartMakeupRunnable;

    private Handler mSmartHandler;

    private HandlerThread mSmartMakeupHandlerThread;

    /**
     * Starts the default call asynchronously and, when allowed, schedules the cellular copy after
     * durationToRice milliseconds. It then blocks on the latch and returns the winner, or rethrows
     * the default call's failure.
     */
    private HttpResponse performRequestWithRice(@NonNull VolleyRequestExt requestExt) throws VolleyError, IOException {
        //1. default call
        OkHttpClient client = null;
        String originUrl = requestExt.getCallServerUrl();
        String host = RequestUtil.getUrlHost(originUrl);
        if (HttpsTrustHelper.getInstance().ignoreCertCheck(host)) {
            client = OkHttpClientFetcher.getInstance().getClientTrustAllCerts();
        } else {
            client = OkHttpClientFetcher.getInstance().fetchOkHttpClient();
        }

        final Request okHttpRequest = convertToOkHttpRequest(requestExt);
        // Example: the default call fails (1) and the cellular call fails (1), so the count
        // reaches zero. A default success (2) reaches zero at once without waiting for cellular.
        // Count-downs past zero do nothing.
        final CountDownLatch latch = new CountDownLatch(2);
        mDefaultCall.call = client.newCall(okHttpRequest);
        mDefaultCall.beginTime = SystemClock.elapsedRealtime();
        mDefaultCall.call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                traceInfo("SmartSpeedNetwork and default call error: " + e.getMessage());
                mDefaultCall.isCallFinish = true;
                mDefaultCall.callException = e;
                mDefaultCall.isSuccess = false;
                mDefaultCall.endTime = SystemClock.elapsedRealtime();
                latch.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                traceInfo("SmartSpeedNetwork and default call success");
                // Stops the cellular attempt if it has started; cancel does nothing while its call
                // is still null.
                mCellularCall.cancel();
                mDefaultCall.isCallFinish = true;
                mDefaultCall.isSuccess = true;
                mDefaultCall.callResponse = response;
                mDefaultCall.endTime = SystemClock.elapsedRealtime();
                try {
                    mSmartMakeupResponse = convertResponse(response);
                } finally {
                    // Two count-downs release the latch whatever the cellular side does. They sit
                    // in finally, so a conversion failure cannot leave the caller waiting.
                    latch.countDown();
                    latch.countDown();
                }
            }
        });

        //2. cellular call
        if (SmartSpeedHelper.getInstance().canSmartSpeedWithCellular(requestExt)) {
            traceInfo("SmartSpeedNetwork and current is wifi, prepare make up: " + requestExt.getOriginUrl());
            mSmartMakeupHandlerThread = new HandlerThread("cellular-makeup-" + hashCode());
            mSmartMakeupHandlerThread.start();
            mSmartHandler = new Handler(mSmartMakeupHandlerThread.getLooper());
            mSmartMakeupRunnable = new SmartSpeedRunnable(requestExt, okHttpRequest, latch);
            mSmartHandler.postDelayed(mSmartMakeupRunnable, SmartSpeedConfig.getConfig().durationToRice);
        } else {
            // No cellular attempt is made, so its share is counted down here and the default call
            // alone decides.
            latch.countDown();
        }
        //3. wait
        try {
            latch.await();
        } catch (Throwable throwable) {
            traceInfo("SmartSpeedNetwork and latch wait exception: " + throwable.getMessage());
            // Restores the interrupt flag and surfaces it as InterruptedIOException; other
            // throwables fall through to the result checks.
            if (throwable instanceof InterruptedException) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("SmartSpeedNetwork wait interrupted");
            }
        }

        if (mSmartMakeupResponse != null) {
            return mSmartMakeupResponse;
        }

        // Only the default call's exception is rethrown; a cellular failure is never surfaced.
        if (mDefaultCall.callException != null) {
            throw mDefaultCall.callException;
        }
        // Reached when the latch released with neither a response nor a default exception, for
        // example when convertResponse threw in the default success callback.
        throw new VolleyError("none result");
    }


    /**
     * A missing cellular client falls back to the race. The finally block commits statistics for
     * both records on every path, including direct cellular calls where neither record was used.
     */
    private HttpResponse performRequestWithSmartNetwork(@NonNull VolleyRequestExt requestExt) throws VolleyError,
            IOException {
        try {
            if (SmartSpeedHelper.getInstance().useCellularNetworkHighPriority()) {
                traceInfo("SmartSpeedNetwork and use cellular network");
                //使用蜂窝网络
                OkHttpClient cellularClient = OkHttpClientFetcher.getInstance().fetCellularClient();
                if (cellularClient != null) {
                    Request okHttpRequest = convertToOkHttpRequest(requestExt);
                    Response okHttpResponse = cellularClient.newCall(okHttpRequest).execute();
                    return convertResponse(okHttpResponse);
                } else {
                    traceInfo("SmartSpeedNetwork and use cellular network, but cellularClient is null, fallback");
                    return performRequestWithRice(requestExt);
                }
            } else {
                traceInfo("SmartSpeedNetwork and use rice network");
                return performRequestWithRice(requestExt);
            }
        } finally {
            //statistic
            VolleyRequestStatistic.getInstance().commitCellularSmartSpeed(requestExt.getVolleyRequest(), mDefaultCall,
                    mCellularCall);
            if (mSmartHandler != null && mSmartMakeupRunnable != null) {
                traceInfo("SmartSpeedNetwork remove makeup: " + requestExt.getOriginUrl());
                // Drops a still-pending delayed attempt so the cellular copy never starts once a
                // result is in.
                mSmartHandler.removeCallbacks(mSmartMakeupRunnable);
            }
            //结束线程，运行之间的callback就会丢弃
            if (mSmartMakeupHandlerThread != null) {
                traceInfo("SmartSpeedNetwork and stop thread" + requestExt.getOriginUrl());
                mSmartMakeupHandlerThread.quitSafely();
            }
        }
    }


    @Override
    public HttpResponse performRequest(@NonNull VolleyRequestExt requestExt) throws VolleyError, IOException {
        traceInfo("SmartSpeedNetwork: " + requestExt);
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        HttpResponse response = performRequestWithSmartNetwork(requestExt);
        mIsFinish = true;
        return response;
    }

    @Override
    public void release() {
        try {
            mDefaultCall.closeResponse();
            mCellularCall.closeResponse();
            if (mSmartMakeupRunnable != null) {
                mSmartMakeupRunnable.release();
            }
        } catch (Throwable throwable) {
            traceInfo("SmartSpeedNetwork release exception: " + throwable.getMessage());
        }
    }

    /**
     * Launches the cellular copy, either on the makeup thread after the delay or from a
     * setting-change callback, sharing the latch and the outer call records.
     */
    public class SmartSpeedRunnable extends AbsRequestObserverAdaptor implements Runnable {

        private final VolleyRequestExt volleyRequestExt;
        private final Request okHttpRequest;
        private final CountDownLatch countDownLatch;

        public SmartSpeedRunnable(VolleyRequestExt requestExt, Request okHttpRequest, CountDownLatch countDownLatch) {
            this.volleyRequestExt = requestExt;
            this.okHttpRequest = okHttpRequest;
            this.countDownLatch = countDownLatch;
        }

        @Override
        public void onSmartSpeedSettingChange(boolean open) {
            if (mIsFinish) {
                traceInfo("SmartSpeedNetwork and onSmartSpeedSettingChange and finish already");
                return;
            }
            if (open) {
                traceInfo("SmartSpeedNetwork and onSmartSpeedSettingChange and open");
                run();
            }
        }

        public void release() {
            SmartSpeedHelper.getInstance().unregisterNetworkSpeedObserver(this);
        }

        @Override
        public void run() {
            SmartSpeedHelper.getInstance().markWifiSlowRequest(volleyRequestExt);
            // With the speed setting closed, the runnable registers for setting changes and counts
            // down its share, leaving the default call to release the latch.
            if (!DoraemonSwitch.isNetworkSpeedSettingOpen()) {
                SmartSpeedHelper.getInstance().registerNetworkSpeedObserver(this);
                countDownLatch.countDown();
                return;
            }
            OkHttpClient client = OkHttpClientFetcher.getInstance().fetCellularClient();
            // Without a cellular client, the attempt is recorded as failed with no timings.
            if (null == client) {
                traceInfo("SmartSpeedNetwork and cellular call, but cellularClient is null: " + okHttpRequest.url().toString());
                mCellularCall.isCallFinish = true;
                mCellularCall.callException = new IOException("cellularClient get failed");
                mCellularCall.isSuccess = false;
                countDownLatch.countDown();
                return;
            }

            traceInfo("SmartSpeedNetwork and cellular call:" + okHttpRequest.url().toString());
            mCellularCall.call = client.newCall(okHttpRequest);
            mCellularCall.beginTime = SystemClock.elapsedRealtime();
            mCellularCall.call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    traceInfo("SmartSpeedNetwork and cellular call exception: " + e.getMessage());
                    mCellularCall.isCallFinish = true;
                    mCellularCall.callException = e;
                    mCellularCall.isSuccess = false;
                    mCellularCall.endTime = SystemClock.elapsedRealtime();
                    countDownLatch.countDown();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    traceInfo("SmartSpeedNetwork and cellular call success");
                    mDefaultCall.cancel();
                    mCellularCall.isCallFinish = true;
                    mCellularCall.isSuccess = true;
                    mCellularCall.callResponse = response;
                    mCellularCall.endTime = SystemClock.elapsedRealtime();
                    try {
                        mSmartMakeupResponse = convertResponse(response);
                    } finally {
                        countDownLatch.countDown();
                        countDownLatch.countDown();
                    }
                    // Runs after the latch is released, so the caller may already be returning.
                    SmartSpeedHelper.getInstance().notifySmartSpeedWithCellular(okHttpRequest.url().toString());
                }
            });
        }
    }

    @Override
    public void traceInfo(String message) {
        super.traceInfo("[" + hashCode() + "]" + message);
    }

    public static class SmartSpeedCall {
        public Call call;
        public IOException callException;
        public Response callResponse;
        public long beginTime;
        public long endTime;
        public boolean isCallFinish;
        public boolean isSuccess;

        public void cancel() {
            if (call != null) {
                call.cancel();
            }
        }

        public void closeResponse() {
            if (callResponse != null) {
                callResponse.close();
            }
        }

        /**
         * Difference of SystemClock.elapsedRealtime readings in milliseconds. For example,
         * beginTime 1000 and endTime 1450 give 450.0; an attempt that never ran gives 0.
         */
        public double getCost() {
            return endTime - beginTime;
        }
    }
}
