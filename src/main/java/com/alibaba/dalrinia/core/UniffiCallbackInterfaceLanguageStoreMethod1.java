package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * code is the only payload, a by-value RustBuffer placed between the handle and the Pointer.
 */
public interface UniffiCallbackInterfaceLanguageStoreMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue code,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
