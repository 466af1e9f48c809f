/*
 * JNA callback that native code invokes with a handle, a snapshot RustBuffer by value, an output
 * Pointer and a call-status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatPromptQueueListenerMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue snapshot,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
