/*
 * JNA callback receiving a handle, a RustBuffer.ByValue code, a raw Pointer and a
 * UniffiRustCallStatus from native code, with a void return.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceLanguageStoreMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue code,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
