/*
 * JNA callback that takes two RustBuffers by value, oldToken then newToken, in that order,
 * followed by an output Pointer and a UniffiRustCallStatus by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue oldToken,@NonNull RustBuffer.ByValue newToken,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
