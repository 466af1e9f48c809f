package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 extends Callback {
    /**
     * request arrives by value as a RustBuffer, and results are reported through uniffiCallStatus.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue request,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
