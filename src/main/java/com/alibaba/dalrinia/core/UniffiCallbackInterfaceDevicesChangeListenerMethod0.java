/*
 * JNA callback that receives a handle and a plain long named state, along with an output Pointer
 * and a UniffiRustCallStatus by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDevicesChangeListenerMethod0 extends Callback {
    public void callback(long uniffiHandle,long state,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
