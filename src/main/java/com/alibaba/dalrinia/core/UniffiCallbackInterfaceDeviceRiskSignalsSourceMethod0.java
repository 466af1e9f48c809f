package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 extends Callback {
    /**
     * Same shape as DeviceIdentifierSource: a handle in, a RustBuffer filled in place, and a
     * status out.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer returnValue,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
