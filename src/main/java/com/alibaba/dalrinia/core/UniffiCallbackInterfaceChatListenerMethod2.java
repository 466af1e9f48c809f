/*
 * JNA callback that native code calls with a handle and a conversationId RustBuffer by value, an
 * output Pointer and a status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatListenerMethod2 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue conversationId,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
