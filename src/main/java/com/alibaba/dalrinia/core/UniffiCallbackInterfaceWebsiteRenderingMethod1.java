/*
 * JNA callback receiving a handle, two longs named method and requestId, a raw Pointer and a
 * UniffiRustCallStatus; nothing is returned.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWebsiteRenderingMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      long method,
      long requestId,
      @NonNull Pointer status,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
