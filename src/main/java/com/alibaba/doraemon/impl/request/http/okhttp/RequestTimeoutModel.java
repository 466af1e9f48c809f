/*
 * Holds per-request connection and read timeouts plus retry counters, and derives a connection
 * timeout for the current attempt.
 */
package com.alibaba.doraemon.impl.request.http.okhttp;

import android.annotation.NonNull;

public class RequestTimeoutModel {

    private static final int CONNECTION_TIME_OUT_MIN = 3000;

    public int connectionTimeout;

    public int readTimeout;

    public int retryTimes;

    public int canRetryCount;

    public RequestTimeoutModel(int connectionTimeout, int readTimeout) {
        this.connectionTimeout = connectionTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Example: connectionTimeout 15000, canRetryCount 3. Attempt 0 gets 3000, and a retry gets
     * max((15000-3000)/2, 3000) = 6000. With canRetryCount 1 or less, the full 15000 is used.
     */
    public int getSmartConnectionTimeout() {
        if (canRetryCount <= 1) {
            return connectionTimeout;
        }
        if (retryTimes == 0) {
            return CONNECTION_TIME_OUT_MIN;
        }
        return Math.max((connectionTimeout - CONNECTION_TIME_OUT_MIN) / (canRetryCount - 1), CONNECTION_TIME_OUT_MIN);
    }


    @Override
    public @NonNull
    String toString() {
        return "RequestTimeoutModel{" +
                "connectionTimeout=" + connectionTimeout +
                ", readTimeout=" + readTimeout +
                ", retryTimes=" + retryTimes +
                ", canRetryCount=" + canRetryCount +
                '}';
    }
}
