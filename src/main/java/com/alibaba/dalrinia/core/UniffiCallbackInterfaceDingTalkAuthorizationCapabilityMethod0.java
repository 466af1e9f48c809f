/*
 * JNA callback that takes a request RustBuffer by value and a
 * UniffiForeignFutureCompleteRustBuffer completion callback. It also takes a long
 * uniffiCallbackData to pass back to that callback, and a UniffiForeignFuture struct named
 * uniffiOutReturn.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull RustBuffer.ByValue request,@NonNull UniffiForeignFutureCompleteRustBuffer uniffiCompleteCallback,long uniffiCallbackData,@NonNull UniffiForeignFuture uniffiOutReturn);
}
