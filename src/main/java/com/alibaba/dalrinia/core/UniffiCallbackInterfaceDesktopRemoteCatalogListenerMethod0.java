package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 extends Callback {
    /**
     * This runs on whatever thread native code calls from, which need not be a thread created in
     * Java.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue message,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
