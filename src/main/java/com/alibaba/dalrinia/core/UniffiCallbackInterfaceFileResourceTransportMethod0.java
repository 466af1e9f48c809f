package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * There are six arguments in fixed order, and the long in fifth place is a raw 64-bit value, not a
 * reference.
 */
public interface UniffiCallbackInterfaceFileResourceTransportMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue request,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiForeignFutureCompleteRustBuffer uniffiOutDroppedCallback,
      long uniffiOutReturn,
      @NonNull3 UniffiForeignFuture uniffiCallStatus
  );
}
