/*
 * Stand-in for the AMap location SDK's support layer, AmapHandlerThread (the maker's location engine, not
 * served). A thread running an AmapLooper.
 */
package com.amap.location.support.handler;

public interface AmapHandlerThread {
    AmapLooper getAmapLooper();

    void start();

    boolean quitThread();
}
