package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * Parameter types must match the native signature, because JNA cannot check them.
 */
public interface UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 extends Callback {
    void callback(long j, @NonNull3 RustBuffer.ByValue byValue, @NonNull3 Pointer pointer, @NonNull3 UniffiRustCallStatus uniffiRustCallStatus);
}
