/*
 * JNA callback invoked with a handle, a RustBuffer.ByValue root, a raw Pointer and a
 * UniffiRustCallStatus; it returns void.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceSessionStorageMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue root,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
