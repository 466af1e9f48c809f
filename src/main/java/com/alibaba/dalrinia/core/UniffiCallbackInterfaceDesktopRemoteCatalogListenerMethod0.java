/*
 * JNA callback that native code calls with a handle and a message RustBuffer copied by value,
 * along with an output Pointer and a UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteCatalogListenerMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue message,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
