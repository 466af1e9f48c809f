package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.LongByReference;

import unnamed.NonNull3;

/**
 * The result is written through LongByReference because the method itself returns void.
 */
public interface UniffiCallbackInterfaceFileResourceTemporaryMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 LongByReference uniffiOutReturn,
      @NonNull3 UniffiRustCallStatus uniffiCallStatus
  );
}
