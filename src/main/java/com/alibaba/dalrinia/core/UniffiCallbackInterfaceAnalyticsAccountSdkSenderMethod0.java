/*
 * Declares a native callback whose third parameter is a plain RustBuffer, which JNA passes by
 * reference, unlike the by-value first buffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceAnalyticsAccountSdkSenderMethod0 extends Callback {
    void callback(long j, @NonNull RustBuffer.ByValue byValue, @NonNull RustBuffer outBuf, @NonNull UniffiRustCallStatus uniffiRustCallStatus);
}
