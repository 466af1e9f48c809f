/*
 * Native code calls back through this JNA interface with a long and a byte.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

public interface UniffiRustFutureContinuationCallback extends Callback {
    void callback(long data, byte pollResult) throws InternalException;
}
