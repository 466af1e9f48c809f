/*
 * Stand-in for the AMap location SDK's support layer, OnLooperPrepared (the maker's location engine, not
 * served). Told when a handler thread's looper is ready.
 */
package com.amap.location.support.handler;

public interface OnLooperPrepared {
    void onAmapLooperPrepared(AmapLooper looper);
}
