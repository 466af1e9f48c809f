package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * The second argument is a raw Pointer rather than a RustBuffer, so JNA reads no struct from it.
 */
public interface UniffiCallbackInterfaceUserBehaviorReporterMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 Pointer ev,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
