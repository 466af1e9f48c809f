package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * The first RustBuffer comes by value, and the second comes by reference.
 */
public interface UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue ev,
      @NonNull3 RustBuffer uniffiOutReturn,
      @NonNull3 UniffiRustCallStatus uniffiCallStatus
  );
}
