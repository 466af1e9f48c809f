/*
 * Callback contract, invoked from native code through JNA, that takes a handle, a
 * RustBuffer.ByValue path, two raw Pointers and a UniffiRustCallStatus, and returns nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue path,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull Pointer uniffiCallbackData,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
