/*
 * JNA callback with no payload: native code passes only a long handle, a raw Pointer and a
 * UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceListenerMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
