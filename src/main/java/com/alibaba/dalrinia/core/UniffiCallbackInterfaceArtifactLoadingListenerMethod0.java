package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * byValue travels by value, while pointer is a raw native address.
 */
public interface UniffiCallbackInterfaceArtifactLoadingListenerMethod0 extends Callback {
    void callback(long j, @NonNull3 RustBuffer.ByValue byValue, @NonNull3 Pointer pointer, @NonNull3 UniffiRustCallStatus uniffiRustCallStatus);
}
