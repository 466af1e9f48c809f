package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceCustomerServiceListenerMethod1 extends Callback {
    /**
     * message is a by-value RustBuffer, the same layout as the snapshot in Method0.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue message,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
