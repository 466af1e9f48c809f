/*
 * Same argument list as FileResourceListenerMethod2: a long handle, a raw Pointer and a
 * UniffiRustCallStatus, all supplied by native code through JNA.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceListenerMethod3 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
