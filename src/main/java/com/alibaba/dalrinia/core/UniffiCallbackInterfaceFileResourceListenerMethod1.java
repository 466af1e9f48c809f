/*
 * JNA callback taking a handle, a RustBuffer.ByValue path, a raw Pointer and a
 * UniffiRustCallStatus; being void, it hands nothing back by return value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceListenerMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue path,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
