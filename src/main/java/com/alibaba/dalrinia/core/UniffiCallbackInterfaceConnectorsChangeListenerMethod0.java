/*
 * JNA callback that receives a handle and a plain long named state, with an output Pointer and a
 * UniffiRustCallStatus passed by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceConnectorsChangeListenerMethod0 extends Callback {
    public void callback(long uniffiHandle,long state,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
