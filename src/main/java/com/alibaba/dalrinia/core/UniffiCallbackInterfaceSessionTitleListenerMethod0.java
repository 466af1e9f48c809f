/*
 * JNA callback receiving a handle, RustBuffer.ByValue sessionId and then title, a raw Pointer and
 * a UniffiRustCallStatus; both buffers share one type, so swapping them still compiles.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceSessionTitleListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue sessionId,
      @NonNull RustBuffer.ByValue title,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
