/*
 * Same argument list as LanguageStoreMethod1: a handle, a RustBuffer.ByValue code, a raw Pointer
 * and a UniffiRustCallStatus, supplied through JNA.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceLanguageStoreMethod4 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue code,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
