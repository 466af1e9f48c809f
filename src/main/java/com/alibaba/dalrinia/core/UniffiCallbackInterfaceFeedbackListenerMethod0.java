package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceFeedbackListenerMethod0 extends Callback {
    /**
     * The event is passed by value. Exceptions must not escape, so report failures through
     * uniffiCallStatus.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue event,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
