package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 extends Callback {
    /**
     * There is no payload beyond the handle; only a raw pointer and the status follow.
     */
    public void callback(long uniffiHandle,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
