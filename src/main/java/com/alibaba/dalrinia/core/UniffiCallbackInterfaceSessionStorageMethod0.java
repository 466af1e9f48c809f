/*
 * JNA callback taking a handle, a RustBuffer.ByValue root, a plain RustBuffer and a
 * UniffiRustCallStatus, with no return value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceSessionStorageMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue root,
      @NonNull RustBuffer uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
