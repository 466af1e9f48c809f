/*
 * JNA callback taking a handle, a RustBuffer.ByValue request, a long, a
 * UniffiForeignFutureCompleteVoid, another long and a UniffiForeignFuture, and returning nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceHtmlFileRenderingMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue request,
      long uniffiFutureCallback,
      @NonNull UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
