package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * This is the longest signature here at seven arguments, and both longs after the handle are raw
 * 64-bit values.
 */
public interface UniffiCallbackInterfaceMarkdownFileTransportMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue request,
      long uniffiFutureCallback,
      @NonNull3 Pointer uniffiCallbackData,
      @NonNull3 UniffiForeignFutureCompleteRustBuffer uniffiOutDroppedCallback,
      long uniffiOutReturn,
      @NonNull3 UniffiForeignFuture uniffiCallStatus
  );
}
