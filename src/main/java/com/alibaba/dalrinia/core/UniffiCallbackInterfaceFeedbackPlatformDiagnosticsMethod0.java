package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * Native code calls this through JNA by position, so parameter order and types must match exactly.
 */
public interface UniffiCallbackInterfaceFeedbackPlatformDiagnosticsMethod0 extends Callback {
  public void callback(
      long uniffiFutureCallback,
      @NonNull3 Pointer uniffiCallbackData,
      @NonNull3 UniffiForeignFutureCompleteVoid uniffiOutDroppedCallback,
      long uniffiOutReturn,
      @NonNull3 UniffiForeignFuture uniffiCallStatus
  );
}
