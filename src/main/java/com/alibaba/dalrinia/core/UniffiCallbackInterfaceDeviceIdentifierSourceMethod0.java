package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 extends Callback {
    /**
     * There are no inputs beyond the handle, and the result is written into returnValue by
     * reference.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer returnValue,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
