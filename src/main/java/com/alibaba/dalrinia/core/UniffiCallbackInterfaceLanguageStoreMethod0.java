/*
 * JNA callback taking a handle, a RustBuffer typed without ByValue and a UniffiRustCallStatus;
 * nothing is returned directly.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceLanguageStoreMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
