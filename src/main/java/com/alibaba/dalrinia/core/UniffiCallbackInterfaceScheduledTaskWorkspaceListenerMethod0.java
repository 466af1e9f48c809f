/*
 * JNA callback receiving a handle, a RustBuffer.ByValue taskId, a raw Pointer and a
 * UniffiRustCallStatus from native code, returning void.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceScheduledTaskWorkspaceListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue taskId,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
