package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 extends Callback {
    /**
     * categoryId comes as a by-value RustBuffer, matching the layout of the snapshot method.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue categoryId,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
