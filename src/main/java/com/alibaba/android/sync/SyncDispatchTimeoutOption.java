package com.alibaba.android.sync;

/**
 * What the engine does when handing data or a rebase to the business times out
 * (SyncStreamTimeoutPreference: default ALWAYS_WAIT; SyncUtils sets RETRY for both).
 */
public enum SyncDispatchTimeoutOption {
    ALWAYS_WAIT,
    RETRY
}
