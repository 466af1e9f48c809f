/*
 * JNA callback receiving a handle, a RustBuffer.ByValue of modules, a raw Pointer and a
 * UniffiRustCallStatus, with a void return.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceSkillMarketListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue modules,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
