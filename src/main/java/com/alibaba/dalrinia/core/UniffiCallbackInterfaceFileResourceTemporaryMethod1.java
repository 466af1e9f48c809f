package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * data lacks ByValue, so JNA passes that RustBuffer by reference.
 */
public interface UniffiCallbackInterfaceFileResourceTemporaryMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      long fileId,
      int offset,
      @NonNull3 RustBuffer data,
      @NonNull3 UniffiRustCallStatus uniffiCallStatus
  );
}
