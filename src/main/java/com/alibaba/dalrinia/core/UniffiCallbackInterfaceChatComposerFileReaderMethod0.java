/*
 * JNA callback with a handle, a long offset and a maxLength; the RustBuffer is passed by reference
 * so Java can fill it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatComposerFileReaderMethod0 extends Callback {
    public void callback(long uniffiHandle,long offset,long maxLength,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
