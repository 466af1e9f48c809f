/*
 * JNA callback taking a handle, a RustBuffer.ByValue request, a long, a raw Pointer, a
 * UniffiForeignFutureCompleteRustBuffer, a long and a UniffiForeignFuture, all seven bound by
 * position.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceMarkdownFileTransportMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue request,
      long uniffiFutureCallback,
      @NonNull Pointer uniffiCallbackData,
      @NonNull UniffiForeignFutureCompleteRustBuffer uniffiOutDroppedCallback,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
