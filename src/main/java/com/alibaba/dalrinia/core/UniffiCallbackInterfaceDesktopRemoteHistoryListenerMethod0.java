package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteHistoryListenerMethod0 extends Callback {
    /**
     * message is passed by value as a RustBuffer, and the status reports errors back to native
     * code.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue message,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
