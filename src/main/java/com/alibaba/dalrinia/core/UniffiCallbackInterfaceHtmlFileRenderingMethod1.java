/*
 * Same argument list as HtmlFileRenderingMethod0: handle, RustBuffer.ByValue request, long,
 * UniffiForeignFutureCompleteVoid, long and UniffiForeignFuture, passed from native code through
 * JNA.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceHtmlFileRenderingMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull RustBuffer.ByValue request,
      long uniffiFutureCallback,
      @NonNull UniffiForeignFutureCompleteVoid uniffiCallbackData,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
