/*
 * JNA callback that takes a request RustBuffer by value and a second RustBuffer by reference,
 * named returnValue, which the Java side may write.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatComposerSubmissionDelegateMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue request,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
