/*
 * JNA callback that delivers an event RustBuffer by value for a handle, with an output Pointer and
 * a call-status struct by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatFileUploadListenerMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue event,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
