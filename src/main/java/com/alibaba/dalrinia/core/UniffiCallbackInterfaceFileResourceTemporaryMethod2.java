/*
 * JNA callback that native code calls with only a long handle, a raw Pointer and a
 * UniffiRustCallStatus, returning nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceTemporaryMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull Pointer uniffiCallbackData,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
