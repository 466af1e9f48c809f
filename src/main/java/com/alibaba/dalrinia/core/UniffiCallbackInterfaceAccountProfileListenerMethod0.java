package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * JNA exposes an implementation as a native function pointer and routes each native call here.
 */
public interface UniffiCallbackInterfaceAccountProfileListenerMethod0 extends Callback {
    void callback(long j, @NonNull3 RustBuffer.ByValue byValue, @NonNull3 Pointer pointer, @NonNull3 UniffiRustCallStatus uniffiRustCallStatus);
}
