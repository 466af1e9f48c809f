/*
 * JNA callback with a long offset and an int maxBytes; the returnValue RustBuffer is passed by
 * reference for Java to fill.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteLocalFileMethod1 extends Callback {
    public void callback(long uniffiHandle,long offset,int maxBytes,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
