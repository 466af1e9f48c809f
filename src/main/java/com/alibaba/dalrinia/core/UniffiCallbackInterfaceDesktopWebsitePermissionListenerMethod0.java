package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopWebsitePermissionListenerMethod0 extends Callback {
    /**
     * The request arrives by value. Failures must be reported through uniffiCallStatus, not
     * thrown.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue request,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
