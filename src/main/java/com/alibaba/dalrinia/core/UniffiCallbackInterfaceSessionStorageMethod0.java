package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * root comes by value, while the second RustBuffer comes by reference.
 */
public interface UniffiCallbackInterfaceSessionStorageMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue root,
      @NonNull3 RustBuffer uniffiOutReturn,
      @NonNull3 UniffiRustCallStatus uniffiCallStatus
  );
}
