/*
 * JNA callback taking a handle, a RustBuffer.ByValue ev, a plain RustBuffer and a
 * UniffiRustCallStatus, with no return value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceUserBehaviorSdkSenderMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue ev,
      @NonNull RustBuffer uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
