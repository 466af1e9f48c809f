package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * sessionId precedes title, and since both are by-value RustBuffers a swap still compiles.
 */
public interface UniffiCallbackInterfaceSessionTitleListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue sessionId,
      @NonNull3 RustBuffer.ByValue title,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
