package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteHomeListenerMethod0 extends Callback {
    /**
     * message is a by-value RustBuffer, and the following pointer parameter is untyped.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue message,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
