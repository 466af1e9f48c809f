package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

/**
 * This matches Method0 with path in place of options, and the distinct types keep the two apart.
 */
public interface UniffiCallbackInterfaceMediaFilePlaybackMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue path,
      long uniffiFutureCallback,
      @NonNull3 UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull3 UniffiForeignFuture uniffiCallStatus
  );
}
