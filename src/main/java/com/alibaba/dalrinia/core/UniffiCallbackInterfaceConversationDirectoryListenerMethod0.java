/*
 * JNA callback that native code calls with a handle and a snapshot RustBuffer copied by value,
 * along with an output Pointer and a status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceConversationDirectoryListenerMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue snapshot,@NonNull Pointer uniffiOutReturn,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
