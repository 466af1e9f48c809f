package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * The two leading longs share a type, so a swap compiles and goes unnoticed.
 */
public interface UniffiCallbackInterfaceMediaFilePlaybackMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      long uniffiHandleCounter,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
