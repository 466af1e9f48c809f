package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * buf lacks ByValue, so JNA passes a pointer to the structure.
 */
public interface UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 extends Callback {
    void callback(long j, @NonNull3 RustBuffer buf, @NonNull3 UniffiRustCallStatus uniffiRustCallStatus);
}
