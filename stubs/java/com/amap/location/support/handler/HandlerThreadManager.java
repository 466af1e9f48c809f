/*
 * Stand-in for the AMap location SDK's support layer, HandlerThreadManager (the maker's location engine, not
 * served). Makes handlers and handler threads; implemented by
 * com.amap.location.handler.HandlerThreadManagerImpl.
 */
package com.amap.location.support.handler;

public interface HandlerThreadManager {
    AmapHandler createHandler(AmapLooper amapLooper, OnHandleMessage onMessageCallback);

    AmapHandler createHandlerBySystemLooper(Object systemHandler, OnHandleMessage onMessageCallback);

    AmapHandlerThread createHandlerThread(String name, int level, OnLooperPrepared onMessageCallback);

    AmapLooper getMainAmapLooper();

    Object getMainLooperObject();

    AmapLooper getMyAmapLooper();

    Object getMyLooperObject();
}
