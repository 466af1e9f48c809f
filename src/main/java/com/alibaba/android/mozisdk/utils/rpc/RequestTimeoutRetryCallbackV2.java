/*
 * Retries a timed-out RPC on a timer through the base callback's own re-issue, at most three calls
 * in all, and forwards at most one result. The constructor clamps the timeouts, computes
 * mMaxCallTimes and posts the first retry. Each re-issue advances mCallIndex, which
 * getRequestBuilder uses to shorten that call's timeout. Success, a non-timeout error or enough
 * 408 errors sets mResultHandled and removes the pending retry, and any later results are ignored.
 */
package com.alibaba.android.mozisdk.utils.rpc;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.selrovel.idl.service.ResultError;

import java.lang.reflect.Method;

import androidx.annotation.CallSuper;
import unnamed.HttpRequest2;

public abstract class RequestTimeoutRetryCallbackV2<T> extends RequestCallback<T> {
    public static final String TAG = "RequestTimeoutRetryCallback";

    /**
     * 最多执行3次
     */
    private static final int MAX_EXECUTE_TIMES = 3;

    private static final long TIMEOUT_MAX_INTERVAL = 120 * 1000L;
    private static final long TIMEOUT_MIN_INTERVAL = 2000L;
    private static final String TIMEOUT_CODE = "408";

    protected String callUrl;
    private Object callProxy;
    private Object[] callArgs;

    private Method callMethod;

    private int mCallIndex = 0;
    private int mTimeoutTimes = 0;

    /**
     * 到达最大生命周期or请求成功导致的结果回调
     */
    private boolean mResultHandled = false;

    private long mRpcTimeout;
    private long mTimeoutInterval;
    private int mMaxCallTimes;

    public RequestTimeoutRetryCallbackV2() {
        super();
        // Computes mMaxCallTimes, which startRetryHandler needs. The retry timer starts as soon as
        // the callback is constructed.
        reviseTimeoutInterval();
        startRetryHandler();
    }

    private void reviseTimeoutInterval() {
        mRpcTimeout = getTotalTimeout();
        mRpcTimeout = mRpcTimeout > TIMEOUT_MAX_INTERVAL ? TIMEOUT_MAX_INTERVAL : mRpcTimeout;

        mTimeoutInterval = getRetryInterval();
        mTimeoutInterval = mTimeoutInterval < TIMEOUT_MIN_INTERVAL ? TIMEOUT_MIN_INTERVAL : mTimeoutInterval;
        mMaxCallTimes = getMaxCallTimes(mTimeoutInterval, mRpcTimeout);
    }

    /**
     * Overridable; values above 120 s are lowered to 120 s.
     */
    public long getTotalTimeout() {
        return TIMEOUT_MAX_INTERVAL;
    }

    /**
     * Overridable; values below 2 s are raised to 2 s.
     */
    public long getRetryInterval() {
        return TIMEOUT_MIN_INTERVAL;
    }

    /**
     * 生命者周期内其实可以分配的最大次数
     */
    private int getMaxCallTimes(long timeoutInterval, long totalTimeout) {
        // Rounds total/interval up and caps it at three. For example, 5000 ms over 2000 ms gives 2
        // plus 1 for the remainder, so 3, and 3000 ms gives 2.
        long interval = timeoutInterval <= 0 ? mTimeoutInterval : timeoutInterval;
        int singlePeriodTimes = (int) (totalTimeout / interval);
        if (singlePeriodTimes * interval > totalTimeout) {
            singlePeriodTimes -= 1;
        }

        if ((totalTimeout % interval) > 0) {
            singlePeriodTimes += 1;
        }

        return singlePeriodTimes > MAX_EXECUTE_TIMES ? MAX_EXECUTE_TIMES : singlePeriodTimes;
    }

    /**
     * Call n gets the total minus n intervals, e.g. 120000, 118000, 116000 ms by default. A 0
     * leaves the request's timeout as built.
     */
    private long getCurrentTimeout(int retryNum) {
        if (retryNum >= mMaxCallTimes || mResultHandled) {
            return 0;
        }

        return mRpcTimeout - (retryNum) * mTimeoutInterval;
    }

    private void cancelRetryHandler() {
        if (retryRunnable != null) {
            ThreadExecutor.getHandler().removeCallbacks(retryRunnable);
        }
    }

    /**
     * Posts only while mCallIndex is below mMaxCallTimes - 1. With three calls that means indexes
     * 0 and 1, so at most two re-issues.
     */
    private void startRetryHandler() {
        if (mCallIndex < mMaxCallTimes - 1) {
            ThreadExecutor.getHandler().postDelayed(retryRunnable, mTimeoutInterval);
        }
    }

    private Runnable retryRunnable = new Runnable() {

        @Override
        public void run() {
            if (mResultHandled) {
                return;
            } else {
                mCallIndex++;
            }
            // The base callback re-issues nothing until onCallStart has captured the arguments.
            // Only the calls already sent can time out, so no further timeout is awaited.
            if (args == null || args.length <= 0) {
                mMaxCallTimes = mCallIndex;
                return;
            }
            // re-issues the call through the base callback
            reCall();
            startRetryHandler();
        }
    };

    private void updateTimeout(HttpRequest2.Builder requestBuilder) {
        if (requestBuilder == null) {
            return;
        }
        long currentTimeout = getCurrentTimeout(mCallIndex);
        if (currentTimeout > 0) {
            requestBuilder.request.timeoutMillis = currentTimeout;
        }
    }

    @Override
    public void onLoadSuccess(T value) {
    }

    @Override
    public void onSuccess(T value) {
        if (mResultHandled) {
            return;
        }

        mResultHandled = true;
        cancelRetryHandler();

        super.onSuccess(value);
    }

    @Override
    public void caughtImpl(ResultError error, Throwable throwable) {
        if (mResultHandled) {
            return;
        }

        // A 408 is swallowed until mMaxCallTimes of them have arrived; any other error ends the
        // retrying immediately.
        if (error != null && TIMEOUT_CODE.equals(error.code)) {
            mTimeoutTimes += 1;
            if (mTimeoutTimes < mMaxCallTimes) {
                return;
            }
        }

        mResultHandled = true;
        cancelRetryHandler();

        super.caughtImpl(error, throwable);
    }

    /**
     * Final, so every request built through this callback gets the per-call timeout.
     */
    @Override
    public final HttpRequest2.Builder getRequestBuilder() {
        HttpRequest2.Builder requestBuilder = super.getRequestBuilder();
        updateTimeout(requestBuilder);
        return requestBuilder;
    }

    @Override
    @CallSuper
    public boolean handleRequest(String url) {
        this.callUrl = url;
        return super.handleRequest(url);
    }
}
