package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * key comes by value, while the second RustBuffer comes by reference.
 */
public interface UniffiCallbackInterfaceLanguageStoreMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue key,
      @NonNull3 RustBuffer uniffiOutReturn,
      @NonNull3 UniffiRustCallStatus uniffiCallStatus
  );
}
