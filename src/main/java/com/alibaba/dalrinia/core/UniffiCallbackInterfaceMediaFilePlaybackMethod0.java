package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * options is passed by value, and the longs in third and fifth place are raw 64-bit values.
 */
public interface UniffiCallbackInterfaceMediaFilePlaybackMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue options,
      long uniffiFutureCallback,
      @NonNull3 UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull3 UniffiForeignFuture uniffiCallStatus
  );
}
