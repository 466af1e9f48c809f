/*
 * JNA callback whose only result slot is an IntByReference, a pointer to one int the Java side
 * writes, plus a call-status struct.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;
import com.sun.jna.ptr.IntByReference;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceChatUploadConcurrencyCapabilityMethod0 extends Callback {
    public void callback(long uniffiHandle,@NonNull IntByReference returnValue,@NonNull UniffiRustCallStatus uniffiCallStatus);
}
