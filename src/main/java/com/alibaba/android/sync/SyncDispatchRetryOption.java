package com.alibaba.android.sync;

/**
 * What a stream's exponential retry does with pending dispatches (SyncRetryExponential, default
 * PAUSE_AFTER_RECEIVE_NEW). GUESS: the other choice keeps retrying.
 */
public enum SyncDispatchRetryOption {
    PAUSE_AFTER_RECEIVE_NEW,
    ALWAYS_RETRY
}
