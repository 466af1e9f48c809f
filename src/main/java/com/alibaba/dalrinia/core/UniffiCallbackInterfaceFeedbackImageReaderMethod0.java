/*
 * JNA callback that takes a request RustBuffer by value, a long offset and an int maxLength. The
 * returnValue RustBuffer is passed by reference so Java can fill it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceFeedbackImageReaderMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue request,long offset,int maxLength,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
