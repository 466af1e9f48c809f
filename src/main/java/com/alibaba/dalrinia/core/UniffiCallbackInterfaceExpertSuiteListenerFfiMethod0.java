/*
 * JNA callback that native code invokes with a handle and a snapshot RustBuffer by value, next to
 * an output Pointer and a UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceExpertSuiteListenerFfiMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue snapshot,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
