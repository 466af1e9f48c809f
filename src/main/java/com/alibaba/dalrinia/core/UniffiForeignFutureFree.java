/*
 * JNA callback invoked with a long handle; it may throw InternalException.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

public interface UniffiForeignFutureFree extends Callback {
    void callback(long uniffiHandle) throws InternalException;
}
