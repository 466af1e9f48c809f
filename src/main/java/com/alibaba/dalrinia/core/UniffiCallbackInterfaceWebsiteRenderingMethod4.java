/*
 * JNA callback taking a handle, a RustBuffer.ByValue result, a UniffiForeignFutureCompleteVoid, a
 * long and a UniffiForeignFuture, and returning void.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWebsiteRenderingMethod4 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue result,
      @NonNull UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
