/*
 * JNA callback that has no data argument, only a handle, a Pointer named uniffiOutReturn and a
 * UniffiRustCallStatus passed by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteLocalFileMethod3 extends Callback {
    public void callback(long uniffiHandle,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
