package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * root and payload are both by-value RustBuffers, and their order must match the native side.
 */
public interface UniffiCallbackInterfaceSessionStorageMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue root,
      @NonNull3 RustBuffer.ByValue payload,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
