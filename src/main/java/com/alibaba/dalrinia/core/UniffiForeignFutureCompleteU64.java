/*
 * JNA callback that receives a long of callback data and a by-value UniffiForeignFutureStructU64
 * result.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiForeignFutureCompleteU64 extends Callback {
    void callback(long uniffiCallbackData, @NonNull UniffiForeignFutureStructU64.UniffiByValue uniffiResult);
}
