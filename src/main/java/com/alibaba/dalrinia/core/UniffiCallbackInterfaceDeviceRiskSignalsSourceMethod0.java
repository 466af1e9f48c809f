/*
 * JNA callback with the same shape: a handle, a returnValue RustBuffer passed by reference, and a
 * UniffiRustCallStatus struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
