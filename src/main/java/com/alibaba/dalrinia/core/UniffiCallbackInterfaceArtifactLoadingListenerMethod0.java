/*
 * Declares a JNA callback with a long, a by-value RustBuffer, a Pointer and call-status
 * parameters; its single method returns nothing.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceArtifactLoadingListenerMethod0 extends Callback {
    void callback(long j, @NonNull RustBuffer.ByValue byValue, @NonNull Pointer pointer, @NonNull UniffiRustCallStatus uniffiRustCallStatus);
}
