/*
 * Declares a single-method JNA Callback taking a long, a by-value RustBuffer, a Pointer and a
 * UniffiRustCallStatus, with a void result.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceAuthorizationBrowserMethod0 extends Callback {
    void callback(long j, @NonNull RustBuffer.ByValue byValue, @NonNull Pointer pointer, @NonNull UniffiRustCallStatus uniffiRustCallStatus);
}
