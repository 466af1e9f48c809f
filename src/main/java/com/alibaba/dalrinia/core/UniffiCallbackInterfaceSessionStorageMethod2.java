package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * root is the only payload and is passed by value ahead of the two references.
 */
public interface UniffiCallbackInterfaceSessionStorageMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue root,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
