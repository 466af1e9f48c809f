/*
 * JNA callback whose one-byte result goes out through the ByteByReference: the implementation sets
 * it, and native code reads it after the call returns.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.ByteByReference;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWebsiteRenderingMethod2 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull ByteByReference uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
