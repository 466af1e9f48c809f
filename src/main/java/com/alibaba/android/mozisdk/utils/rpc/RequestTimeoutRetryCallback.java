/*
 * Retries a timed-out RPC by re-invoking the captured proxy method on a timer, at most three calls
 * in all, and forwards at most one result. The constructor sizes the schedule and posts the first
 * retry. onCallStart captures what reCall replays, and getRequestBuilder gives each call one
 * interval less timeout than the one before. Success, a non-timeout error or enough 408 errors
 * sets mResultHandled and cancels the timer; after that, results are dropped.
 */
package com.alibaba.android.mozisdk.utils.rpc;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.android.mozisdk.utils.ThreadExecutor;
import com.selrovel.idl.service.ResultError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import androidx.annotation.CallSuper;
import unnamed.HttpRequest2;

public abstract class RequestTimeoutRetryCallback<T> extends RequestCallback<T> {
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

    public RequestTimeoutRetryCallback() {
        super();
        // Must run before startRetryHandler, which reads mMaxCallTimes. The timer therefore starts
        // when the callback is constructed.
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
     * Overridable; reviseTimeoutInterval cuts anything above 120 s down to 120 s.
     */
    public long getTotalTimeout() {
        return TIMEOUT_MAX_INTERVAL;
    }

    /**
     * Overridable; anything below 2 s is raised to 2 s.
     */
    public long getRetryInterval() {
        return TIMEOUT_MIN_INTERVAL;
    }

    /**
     * 生命者周期内其实可以分配的最大次数
     */
    private int getMaxCallTimes(long timeoutInterval, long totalTimeout) {
        // Counts the intervals that fit in the total, rounds up and caps the count at three. 3000
        // ms over 2000 ms gives 1, plus 1 for the remainder, so 2. The default 120000 over 2000
        // gives 60, which is capped to 3.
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
     * By default the calls get 120000, 118000 and 116000 ms. A 0 leaves the builder's own timeout
     * untouched.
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
     * With three calls allowed, retries are posted only at indexes 0 and 1, so at most two
     * re-issues follow the first call.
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
            reCall();
            // Once reCall sets mMaxCallTimes to mCallIndex, this check fails and the timer stops.
            startRetryHandler();
        }
    };

    private void reCall() {
        try {
            if (callProxy == null || callMethod == null || callArgs == null || callArgs.length <= 0) {
                // Only the calls already sent can time out, so no further timeout is awaited.
                mMaxCallTimes = mCallIndex;
                return;
            }
            callMethod.invoke(callProxy, callArgs);
        } catch (IllegalAccessException e) {
            DDLog.logThrowable(TAG, e);
        } catch (InvocationTargetException e) {
            DDLog.logThrowable(TAG, e);
        }
    }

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
    public void successImpl(T value) {
        if (mResultHandled) {
            return;
        }

        mResultHandled = true;
        cancelRetryHandler();

        super.successImpl(value);
    }

    @Override
    public void caughtImpl(ResultError error, Throwable throwable) {
        if (mResultHandled) {
            return;
        }

        // Each 408 is counted and swallowed until the count reaches mMaxCallTimes, so a timeout is
        // reported only after every call has timed out. Any other error is reported at once.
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

    @Override
    public final HttpRequest2.Builder getRequestBuilder() {
        HttpRequest2.Builder requestBuilder = super.getRequestBuilder();
        updateTimeout(requestBuilder);
        return requestBuilder;
    }

    /**
     * Overrides must call super; otherwise reCall finds no method and ends the retrying.
     */
    @CallSuper
    @Override
    public void onCallStart(Object callProxy, Method method, Object[] args, String version) {
        this.callProxy = callProxy;
        this.callMethod = method;
        this.callArgs = args;
    }

    @Override
    @CallSuper
    public boolean handleRequest(String url) {
        this.callUrl = url;
        return super.handleRequest(url);
    }
}
