/*
 * JNA callback that native code calls with a handle, a RustBuffer.ByValue of credits, a raw
 * Pointer and a UniffiRustCallStatus, with a void return.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceSubscriptionCreditsListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue credits,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
