/*
 * JNA callback that takes a request RustBuffer by value and a long value, plus an output Pointer.
 * It also takes a UniffiForeignFutureCompleteRustBuffer completion callback, a long
 * uniffiCallbackData to hand back to it, and a UniffiForeignFuture struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteFileTransportMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue request,long value,@NonNull Pointer uniffiOutReturn,@NonNull UniffiForeignFutureCompleteRustBuffer uniffiCompleteCallback,long uniffiCallbackData,@NonNull UniffiForeignFuture uniffiOutForeignFuture);
}
