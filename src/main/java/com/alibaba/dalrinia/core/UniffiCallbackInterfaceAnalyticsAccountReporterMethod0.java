/*
 * Uses the same four-parameter native callback shape. As a JNA Callback with one method, an
 * implementation can be passed to native code as a function pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceAnalyticsAccountReporterMethod0 extends Callback {
    void callback(long j, @NonNull RustBuffer.ByValue byValue, @NonNull Pointer pointer, @NonNull UniffiRustCallStatus uniffiRustCallStatus);
}
