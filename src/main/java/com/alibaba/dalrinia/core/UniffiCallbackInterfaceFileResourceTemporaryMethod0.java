/*
 * JNA callback whose long result goes out through the LongByReference: the implementation sets its
 * value, and native code reads it after the call returns.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.LongByReference;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFileResourceTemporaryMethod0 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull LongByReference uniffiOutReturn,
      @NonNull UniffiRustCallStatus uniffiCallStatus
  );
}
