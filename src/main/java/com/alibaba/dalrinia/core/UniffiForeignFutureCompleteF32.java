/*
 * JNA callback that receives callback data and a by-value structure holding a float result with
 * its call status.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiForeignFutureCompleteF32 extends Callback {
    void callback(long uniffiCallbackData, @NonNull UniffiForeignFutureStructF32.UniffiByValue uniffiResult);
}
