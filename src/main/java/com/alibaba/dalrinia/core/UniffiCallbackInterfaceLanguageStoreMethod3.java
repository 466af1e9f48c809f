/*
 * JNA callback receiving a handle, a RustBuffer.ByValue key and then a value, a raw Pointer and a
 * UniffiRustCallStatus, returning nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceLanguageStoreMethod3 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue key,
      @NonNull RustBuffer.ByValue value,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
