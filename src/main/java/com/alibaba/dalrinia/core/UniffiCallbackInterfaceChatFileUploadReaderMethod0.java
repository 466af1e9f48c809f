/*
 * JNA callback asking for data at a long offset up to maxLength, with the RustBuffer returnValue
 * passed by reference for writing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatFileUploadReaderMethod0 extends Callback {
    public void callback(long uniffiHandle,long offset,long maxLength,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
