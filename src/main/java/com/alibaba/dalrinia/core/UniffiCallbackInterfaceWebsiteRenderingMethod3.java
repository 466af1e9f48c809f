/*
 * Same shape as WebsiteRenderingMethod2: a handle, a ByteByReference that the implementation
 * writes a byte into, and a UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWebsiteRenderingMethod3 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull ByteByReference uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
