/*
 * JNA callback invoked from native code with a handle and one long, answering through an out
 * pointer and a call-status structure.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWebsiteRenderingMethod6 extends Callback {
    void callback(long uniffiHandle, long argument, @NonNull Pointer uniffiOutReturn, @NonNull UniffiRustCallStatus uniffiCallStatus);
}
