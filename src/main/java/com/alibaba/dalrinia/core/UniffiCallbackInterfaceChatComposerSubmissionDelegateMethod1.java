/*
 * JNA callback that receives a handle and a conversationId RustBuffer by value, with a Pointer
 * named uniffiOutReturn and a UniffiRustCallStatus struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod1 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue conversationId,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
