/*
 * JNA callback that delivers a message RustBuffer by value for a handle, with an output Pointer
 * and a call-status struct passed by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceCustomerServiceListenerMethod1 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue message,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
