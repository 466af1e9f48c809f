package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 extends Callback {
    /**
     * Only the handle, a raw pointer and the status are passed; there is no input payload.
     */
    public void callback(long uniffiHandle,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
