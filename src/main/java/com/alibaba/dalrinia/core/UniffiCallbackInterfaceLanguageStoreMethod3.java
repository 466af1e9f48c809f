package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * key and value are both by-value RustBuffers, so swapping them still compiles.
 */
public interface UniffiCallbackInterfaceLanguageStoreMethod3 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue key,
      @NonNull3 RustBuffer.ByValue value,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
