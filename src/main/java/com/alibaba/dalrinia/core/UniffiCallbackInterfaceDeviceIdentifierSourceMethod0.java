/*
 * JNA callback that takes only a handle, a returnValue RustBuffer by reference for Java to fill,
 * and a status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
