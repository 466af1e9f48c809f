/*
 * JNA callback that receives a handle and a request RustBuffer passed by value, along with a
 * Pointer named uniffiOutReturn and a UniffiRustCallStatus struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue request,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
