package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceConnectorsChangeListenerMethod0 extends Callback {
    /**
     * state arrives as a raw 64-bit value, not as a struct or buffer.
     */
    public void callback(long uniffiHandle,long state,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
