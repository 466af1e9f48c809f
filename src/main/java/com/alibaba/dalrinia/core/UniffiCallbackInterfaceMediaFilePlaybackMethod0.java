/*
 * JNA callback taking a handle, a RustBuffer.ByValue options, a long, a
 * UniffiForeignFutureCompleteVoid, another long and a UniffiForeignFuture; it returns nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceMediaFilePlaybackMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue options,
      long uniffiFutureCallback,
      @NonNull UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
