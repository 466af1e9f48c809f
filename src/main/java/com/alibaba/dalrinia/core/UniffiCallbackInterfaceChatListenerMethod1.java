/*
 * JNA callback with the same parameter layout as Method0: handle, snapshot RustBuffer by value,
 * output Pointer and UniffiRustCallStatus by reference.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatListenerMethod1 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue snapshot,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
