package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 extends Callback {
    /**
     * The snapshot is a by-value struct, and the handle identifies the listener instance.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue snapshot,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
