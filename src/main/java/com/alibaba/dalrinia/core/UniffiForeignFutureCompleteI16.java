/*
 * JNA callback that receives callback data and a by-value structure holding a short result with
 * its call status.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiForeignFutureCompleteI16 extends Callback {
    void callback(long uniffiCallbackData, @NonNull UniffiForeignFutureStructI16.UniffiByValue uniffiResult);
}
