package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteChatListenerMethod0 extends Callback {
    /**
     * The event arrives by value, and the outcome goes back through uniffiCallStatus, never a Java
     * return.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue event,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
