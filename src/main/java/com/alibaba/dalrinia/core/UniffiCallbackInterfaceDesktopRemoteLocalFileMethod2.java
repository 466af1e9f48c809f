/*
 * JNA callback that passes a RustBuffer named bytes by reference, not by value, together with a
 * handle and a call-status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteLocalFileMethod2 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer bytes,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
