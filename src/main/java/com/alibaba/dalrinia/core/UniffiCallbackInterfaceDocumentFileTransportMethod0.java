/*
 * JNA callback that takes a request RustBuffer by value and a long value, then an output Pointer.
 * It also takes a UniffiForeignFutureCompleteRustBuffer completion callback with its long
 * uniffiCallbackData, and a UniffiForeignFuture struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDocumentFileTransportMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue request,long value,@NonNull Pointer uniffiOutReturn,@NonNull UniffiForeignFutureCompleteRustBuffer uniffiCompleteCallback,long uniffiCallbackData,@NonNull UniffiForeignFuture uniffiOutForeignFuture);
}
