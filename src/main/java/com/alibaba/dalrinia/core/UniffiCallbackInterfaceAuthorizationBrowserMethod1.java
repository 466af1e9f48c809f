package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceAuthorizationBrowserMethod1 extends Callback {
    /**
     * Takes two plain longs and a raw pointer. Only the status struct, named uniffiOutReturn here,
     * carries results back.
     */
    public void callback(long uniffiHandle,long version,@NonNull3 Pointer callbackData,@NonNull3 UniffiRustCallStatus uniffiOutReturn);
}
