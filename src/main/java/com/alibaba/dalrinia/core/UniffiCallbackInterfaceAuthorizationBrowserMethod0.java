package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * Hold a strong reference to each implementation, because JNA frees its native stub after
 * collection.
 */
public interface UniffiCallbackInterfaceAuthorizationBrowserMethod0 extends Callback {
    void callback(long j, @NonNull3 RustBuffer.ByValue byValue, @NonNull3 Pointer pointer, @NonNull3 UniffiRustCallStatus uniffiRustCallStatus);
}
