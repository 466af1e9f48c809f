package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * languageCode and payload are both by-value RustBuffers and must stay in this order.
 */
public interface UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 extends Callback {
  public void callback(
      long uniffiHandle,
      @NonNull3 RustBuffer.ByValue languageCode,
      @NonNull3 RustBuffer.ByValue payload,
      @NonNull3 Pointer uniffiExceptionHandler,
      @NonNull3 UniffiRustCallStatus uniffiOutReturn
  );
}
