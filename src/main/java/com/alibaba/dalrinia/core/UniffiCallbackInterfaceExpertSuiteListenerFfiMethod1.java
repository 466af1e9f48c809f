/*
 * JNA callback that receives a handle and a categoryId RustBuffer copied by value, plus an output
 * Pointer and a status struct by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceExpertSuiteListenerFfiMethod1 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue categoryId,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
