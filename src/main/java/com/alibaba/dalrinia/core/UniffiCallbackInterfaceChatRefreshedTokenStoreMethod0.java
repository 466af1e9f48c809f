package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

public interface UniffiCallbackInterfaceChatRefreshedTokenStoreMethod0 extends Callback {
    /**
     * The old token comes before the new one, and the native side relies on this parameter order.
     */
    public void callback(long uniffiHandle,@NonNull3 RustBuffer.ByValue oldToken,@NonNull3 RustBuffer.ByValue newToken,@NonNull3 Pointer uniffiOutReturn,@NonNull3 UniffiRustCallStatus uniffiCallStatus);
}
