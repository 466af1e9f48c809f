/*
 * JNA callback with no data argument: only a long handle, a raw Pointer and a UniffiRustCallStatus
 * are passed.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceSeatRecheckListenerMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
