/*
 * Same shape as the Method1 variant: a handle, a conversationId RustBuffer by value, an output
 * Pointer and a UniffiRustCallStatus passed by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod2 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue conversationId,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
