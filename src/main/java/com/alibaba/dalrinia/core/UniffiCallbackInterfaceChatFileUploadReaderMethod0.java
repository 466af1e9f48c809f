package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatFileUploadReaderMethod0 extends Callback {
    /**
     * offset and maxLength are both longs here, unlike the int maxBytes used by the local file
     * reader.
     */
    public void callback(long uniffiHandle,long offset,long maxLength,@NonNull3 RustBuffer returnValue,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
