/*
 * JNA callback receiving a handle, a RustBuffer.ByValue request, a raw Pointer, a
 * UniffiForeignFutureCompleteRustBuffer, a long and a UniffiForeignFuture; with a void return, any
 * result must travel through those arguments.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceTransportMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue request,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiForeignFutureCompleteRustBuffer uniffiOutDroppedCallback,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
