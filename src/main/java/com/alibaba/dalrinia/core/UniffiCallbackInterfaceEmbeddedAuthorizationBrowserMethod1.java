/*
 * JNA callback that receives a handle and a plain long named finish, with an output Pointer and a
 * call-status struct by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceEmbeddedAuthorizationBrowserMethod1 extends Callback {
    public void callback(long uniffiHandle,long finish,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
