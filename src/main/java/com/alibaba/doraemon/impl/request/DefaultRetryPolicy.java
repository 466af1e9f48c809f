package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RetryPolicy;

/**
 * The retry policy a request starts with: a fixed timeout and no retry; the callers that want
 * one (the HTTP fallbacks) override getRetryCount with 1.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    /** GUESS: the timeout is the HTTP stack's usual default. */
    public static final int DEFAULT_TIMEOUT_MS = 2500;
    public static final int DEFAULT_MAX_RETRIES = 0;

    @Override
    public int getCurrentTimeout() {
        return DEFAULT_TIMEOUT_MS;
    }

    @Override
    public int getRetryCount() {
        return DEFAULT_MAX_RETRIES;
    }
}
