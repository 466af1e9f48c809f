/*
 * JNA callback that receives an event RustBuffer by value for the given handle, together with a
 * Pointer named uniffiOutReturn and a call-status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue event,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
