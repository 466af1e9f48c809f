package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * payload comes as one by-value RustBuffer right after the handle.
 */
public interface UniffiCallbackInterfacePerformanceReporterMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue payload,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
