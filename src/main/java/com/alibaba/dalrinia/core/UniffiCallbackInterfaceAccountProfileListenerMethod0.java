/*
 * Declares a JNA callback type whose single void method takes a long, a by-value RustBuffer, a
 * Pointer and a call-status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceAccountProfileListenerMethod0 extends Callback {
    void callback(long j, @NonNull RustBuffer.ByValue byValue, @NonNull Pointer pointer, @NonNull UniffiRustCallStatus uniffiRustCallStatus);
}
