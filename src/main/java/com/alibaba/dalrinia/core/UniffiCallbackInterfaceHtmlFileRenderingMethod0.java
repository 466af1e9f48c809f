package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * Of the six arguments, the longs in third and fifth place are raw 64-bit values passed as they
 * are.
 */
public interface UniffiCallbackInterfaceHtmlFileRenderingMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue request,
      long uniffiFutureCallback,
      @NonNull3 UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull3 UniffiForeignFuture uniffiCallStatus
  );
}
