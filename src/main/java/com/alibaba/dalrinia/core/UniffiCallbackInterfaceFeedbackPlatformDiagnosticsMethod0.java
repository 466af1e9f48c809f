/*
 * JNA callback type whose one method native code invokes through a function pointer, passing two
 * longs, a raw Pointer, a UniffiForeignFutureCompleteVoid and a UniffiForeignFuture.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 extends Callback {
  public void callback(
      long uniffiFutureCallback,
      @NonNull Pointer uniffiCallbackData,
      @NonNull UniffiForeignFutureCompleteVoid uniffiOutDroppedCallback,
      long uniffiOutReturn,
      @NonNull UniffiForeignFuture uniffiCallStatus
  );
}
