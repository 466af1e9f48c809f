/*
 * JNA callback that receives a long of callback data and a by-value UniffiForeignFutureStructU32
 * result.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiForeignFutureCompleteU32 extends Callback {
    void callback(long uniffiCallbackData, @NonNull UniffiForeignFutureStructU32.UniffiByValue uniffiResult);
}
