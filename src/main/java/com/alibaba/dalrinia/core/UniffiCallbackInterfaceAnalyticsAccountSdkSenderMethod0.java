package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * outBuf is a plain RustBuffer, so JNA passes it by reference.
 */
public interface UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 extends Callback {
    void callback(long j, @NonNull3 RustBuffer.ByValue byValue, @NonNull3 RustBuffer outBuf, @NonNull3 UniffiRustCallStatus uniffiRustCallStatus);
}
