/*
 * JNA callback receiving a handle, RustBuffer.ByValue root and payload, a raw Pointer and a
 * UniffiRustCallStatus; JNA binds them by position.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceSessionStorageMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue root,
      @NonNull RustBuffer.ByValue payload,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
