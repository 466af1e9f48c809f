/*
 * JNA callback receiving a handle, a long file id, an int offset, a RustBuffer and a
 * UniffiRustCallStatus; offset is a signed 32-bit int.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceTemporaryMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      long fileId,
      int offset,
      @NonNull RustBuffer data,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
