package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 extends Callback {
    /**
     * bytes is a RustBuffer passed by reference, not the ByValue form the listeners use.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer bytes,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
