/*
 * JNA callback that receives callback data and a by-value structure holding an int result with its
 * call status.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiForeignFutureCompleteI32 extends Callback {
    void callback(long uniffiCallbackData, @NonNull UniffiForeignFutureStructI32.UniffiByValue uniffiResult);
}
