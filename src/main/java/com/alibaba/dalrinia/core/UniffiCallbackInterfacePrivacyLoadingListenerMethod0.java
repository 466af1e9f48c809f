/*
 * JNA callback invoked with a handle, a RustBuffer.ByValue of categories, a raw Pointer and a
 * UniffiRustCallStatus; nothing is returned.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfacePrivacyLoadingListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue categories,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
