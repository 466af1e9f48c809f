/*
 * JNA callback receiving a handle, RustBuffer.ByValue languageCode and payload in that order, a
 * raw Pointer and a UniffiRustCallStatus; it returns nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue languageCode,
      @NonNull RustBuffer.ByValue payload,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
