/*
 * JNA callback that native code invokes with a handle, two long values, a completion callback with
 * its data, and an out future to fill.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Callback;

import android.annotation.NonNull;

public interface UniffiCallbackInterfaceWebsiteRenderingMethod5 extends Callback {
    void callback(long uniffiHandle, long firstArgument, long secondArgument, @NonNull UniffiForeignFutureCompleteVoid uniffiFutureCallback, long uniffiCallbackData, @NonNull UniffiForeignFuture uniffiOutReturn);
}
