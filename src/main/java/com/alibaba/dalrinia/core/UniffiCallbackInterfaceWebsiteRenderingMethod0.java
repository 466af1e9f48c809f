package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * request comes by value, and the long in fourth place is a raw 64-bit value.
 */
public interface UniffiCallbackInterfaceWebsiteRenderingMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue request,
      @NonNull3 UniffiForeignFutureCompleteRustBuffer uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull3 UniffiForeignFuture uniffiCallStatus
  );
}
