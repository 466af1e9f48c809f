/*
 * JNA callback that passes a workspaceId RustBuffer by value and a returnValue RustBuffer by
 * reference, which the Java side can fill.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatTokenProviderMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue workspaceId,@NonNull RustBuffer returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
