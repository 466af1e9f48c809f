/*
 * Same argument shape as MediaFilePlaybackMethod0, except that the RustBuffer.ByValue is named
 * path; native code supplies all six arguments through JNA.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceMediaFilePlaybackMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue path,
      long uniffiFutureCallback,
      @NonNull UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
