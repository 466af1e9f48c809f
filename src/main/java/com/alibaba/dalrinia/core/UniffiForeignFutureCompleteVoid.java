/*
 * JNA callback that receives a long of callback data and a by-value UniffiForeignFutureStructVoid
 * result.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiForeignFutureCompleteVoid extends Callback {
    void callback(long uniffiCallbackData, @NonNull UniffiForeignFutureStructVoid.UniffiByValue uniffiResult);
}
