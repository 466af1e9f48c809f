/*
 * JNA callback whose result slot is a LongByReference, a pointer to one long the Java side writes,
 * alongside a UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.LongByReference;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteLocalFileMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull LongByReference returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
