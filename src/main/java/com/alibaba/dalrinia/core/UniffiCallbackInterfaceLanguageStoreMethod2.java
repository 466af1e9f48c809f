/*
 * JNA callback taking a handle, a RustBuffer.ByValue key, a plain RustBuffer and a
 * UniffiRustCallStatus, with a void return.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceLanguageStoreMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue key,
      @NonNull RustBuffer uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
