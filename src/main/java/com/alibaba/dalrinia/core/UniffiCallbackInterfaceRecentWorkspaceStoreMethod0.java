/*
 * JNA callback taking a handle, a RustBuffer.ByValue languageCode, a plain RustBuffer and a
 * UniffiRustCallStatus, returning void.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceRecentWorkspaceStoreMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue languageCode,
      @NonNull RustBuffer uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
