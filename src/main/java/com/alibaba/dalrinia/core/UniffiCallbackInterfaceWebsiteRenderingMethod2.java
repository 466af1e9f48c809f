package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

import unnamed.NonNull3;

/**
 * The result is written through ByteByReference because the method itself returns void.
 */
public interface UniffiCallbackInterfaceWebsiteRenderingMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 ByteByReference uniffiOutReturn,
      @NonNull3 UniffiRustCallStatus uniffiCallStatus
  );
}
