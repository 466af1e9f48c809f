/*
 * Declares a JNA callback taking only a long, a RustBuffer passed by reference, and a call-status
 * struct; it returns nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceAnalyticsSdkResetSenderMethod0 extends Callback {
    void callback(long j, @NonNull RustBuffer buf, @NonNull UniffiRustCallStatus uniffiRustCallStatus);
}
