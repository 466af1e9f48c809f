package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * Only the handle and two references cross the boundary on this call.
 */
public interface UniffiCallbackInterfaceFileResourceTemporaryMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 Pointer uniffiCallbackData,
      @NonNull3 UniffiRustCallStatus uniffiCallStatus
  );
}
