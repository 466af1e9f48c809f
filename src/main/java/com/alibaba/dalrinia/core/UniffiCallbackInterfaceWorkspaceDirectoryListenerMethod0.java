/*
 * JNA callback invoked from native code with a handle and a by-value RustBuffer, answering through
 * an out pointer and a call-status structure.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0 extends Callback {
    void callback(long uniffiHandle, @NonNull RustBuffer.ByValue directoryPath, @NonNull Pointer uniffiOutReturn, @NonNull UniffiRustCallStatus uniffiCallStatus);
}
