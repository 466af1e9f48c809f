package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDevicesChangeListenerMethod0 extends Callback {
    /**
     * state is a plain long, matching the signature of the connectors change listener.
     */
    public void callback(long uniffiHandle,long state,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
