package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RetryPolicy;

/**
 * The retry policy a request starts with: a fixed timeout and a single attempt, no retry. Its
 * readers (RequestRetryInterceptor, BasicNetwork.performRequest) take getRetryCount as the number of
 * attempts, as the HTTP fallbacks' own policies (getRetryCount 1) do.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    /** GUESS: the timeout is the HTTP stack's usual default. */
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 1;

    @Override
    public int getCurrentTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    @Override
    public int getRetryCount() {
        return DEFAULT_MAX_RETRIES;
    }
}
