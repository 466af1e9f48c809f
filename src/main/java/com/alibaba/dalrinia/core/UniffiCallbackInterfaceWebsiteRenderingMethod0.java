/*
 * JNA callback taking a handle, a RustBuffer.ByValue request, a
 * UniffiForeignFutureCompleteRustBuffer, a long and a UniffiForeignFuture; it returns void.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWebsiteRenderingMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue request,
      @NonNull UniffiForeignFutureCompleteRustBuffer uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
