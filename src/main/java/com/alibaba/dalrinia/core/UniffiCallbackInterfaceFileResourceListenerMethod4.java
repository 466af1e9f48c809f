/*
 * JNA callback that receives a handle and a RustBuffer.ByValue of paths, plus a raw Pointer and a
 * UniffiRustCallStatus, and returns void.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceListenerMethod4 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue paths,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
