package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDocumentFileTransportMethod0 extends Callback {
    /**
     * Same parameter order as the desktop file transport: the request, a long, then the async
     * completion parameters.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue request,long value,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiForeignFutureCompleteRustBuffer uniffiCompleteCallback,long uniffiCallbackData,@NonNull3 UniffiForeignFuture uniffiOutForeignFuture);
}
