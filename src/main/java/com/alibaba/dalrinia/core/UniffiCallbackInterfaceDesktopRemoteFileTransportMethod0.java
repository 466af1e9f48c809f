package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 extends Callback {
    /**
     * This call is asynchronous. Completion goes through uniffiCompleteCallback with
     * uniffiCallbackData, and there is no call status parameter.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue request,long value,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiForeignFutureCompleteRustBuffer uniffiCompleteCallback,long uniffiCallbackData,@NonNull3 UniffiForeignFuture uniffiOutForeignFuture);
}
