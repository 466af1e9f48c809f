/*
 * JNA callback that carries no data argument: only a handle, a Pointer named uniffiOutReturn and a
 * UniffiRustCallStatus passed by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteDraftListenerMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
