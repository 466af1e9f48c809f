/*
 * JNA callback that receives callback data and a by-value structure holding a Pointer result with
 * its call status.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiForeignFutureCompletePointer extends Callback {
    void callback(long uniffiCallbackData, @NonNull UniffiForeignFutureStructPointer.UniffiByValue uniffiResult);
}
