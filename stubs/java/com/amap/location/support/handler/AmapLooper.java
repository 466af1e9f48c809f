/*
 * Stand-in for the AMap location SDK's support layer, AmapLooper (the maker's location engine, not
 * served). A message loop the engine posts to; implemented over android.os.Looper by
 * com.amap.location.handler.AmapLooperImpl.
 */
package com.amap.location.support.handler;

public interface AmapLooper {
    /** The android.os.Looper underneath. */
    Object getAndroidLooperObject();

    boolean isQuit();
}
