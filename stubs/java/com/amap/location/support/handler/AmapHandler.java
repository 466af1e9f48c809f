/*
 * Stand-in for the AMap location SDK's support layer, AmapHandler (the maker's location engine, not
 * served). Sends and posts messages to one AmapLooper.
 */
package com.amap.location.support.handler;

public interface AmapHandler {
    AmapLooper getLooper();

    Object getAndroidHandlerObject();

    boolean hasMessages(int what);

    boolean sendMessage(int what, int arg1, int arg2, Object obj);

    boolean sendMessage(int what, int arg1, int arg2);

    boolean sendMessage(int what, Object obj);

    boolean sendMessage(int what);

    boolean sendEmptyMessageDelayed(int what, long delayMillis);

    boolean sendMessageDelayed(int what, int arg1, int arg2, Object obj, long delayMillis);

    boolean post(Runnable r);

    boolean postDelayed(Runnable r, long delayMillis);

    void removeMessages(int what);

    void removeCallbacks(Runnable r);

    void removeCallbacks(Runnable r, Object token);

    void removeCallbacksAndMessages(Object token);
}
