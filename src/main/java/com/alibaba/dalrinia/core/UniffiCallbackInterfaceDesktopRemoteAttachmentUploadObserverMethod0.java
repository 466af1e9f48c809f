package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 extends Callback {
    /**
     * The event struct is passed by value, and the status parameter carries failures back to
     * native code.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue event,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
