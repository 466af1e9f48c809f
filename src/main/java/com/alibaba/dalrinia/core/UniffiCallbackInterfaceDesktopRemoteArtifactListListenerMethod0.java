package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0 extends Callback {
    /**
     * response arrives by value as a RustBuffer, not as a decoded Java object.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue response,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
