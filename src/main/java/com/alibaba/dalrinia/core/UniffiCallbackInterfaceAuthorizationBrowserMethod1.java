/*
 * JNA callback shape that native code calls with a handle, a long version, a data Pointer and a
 * UniffiRustCallStatus struct passed by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceAuthorizationBrowserMethod1 extends Callback {
    public void callback(long uniffiHandle,long version,@NonNull Pointer callbackData,@NonNull UniffiRustCallStatus uniffiOutReturn);
}
