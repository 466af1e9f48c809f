/*
 * JNA callback receiving a handle, two raw Pointers, the first named ev, and a
 * UniffiRustCallStatus, returning void.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceUserBehaviorReporterMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull Pointer ev,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
