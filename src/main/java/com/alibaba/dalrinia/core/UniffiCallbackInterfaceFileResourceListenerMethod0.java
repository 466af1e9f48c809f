package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceFileResourceListenerMethod0 extends Callback {
  /**
   * Each RustBuffer.ByValue argument passes the struct itself, and each Pointer argument arrives
   * as a raw native address.
   */
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue path,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 Pointer uniffiCallbackData,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
