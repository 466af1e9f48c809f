/*
 * JNA callback that receives a handle and a listId RustBuffer copied by value, along with an
 * output Pointer and a UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatContentListenerMethod1 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue listId,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
