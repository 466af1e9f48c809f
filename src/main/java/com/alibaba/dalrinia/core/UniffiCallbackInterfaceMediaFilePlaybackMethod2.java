/*
 * JNA callback given two longs, a raw Pointer and a UniffiRustCallStatus; JNA matches them by
 * position, so their order must follow the native declaration.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceMediaFilePlaybackMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      long uniffiHandleCounter,
      @NonNull Pointer uniffiExceptionHandler,
      @NonNull UniffiRustCallStatus uniffiOutReturn
  );
}
