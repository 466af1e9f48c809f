/*
 * Adapts Android's Looper and Handler machinery to the library's handler interfaces. It creates
 * LooperThread objects as handler threads and wraps an AmapLooper or a raw Looper in a
 * LooperMessageHandler. It also hands out AmapLooperImpl wrappers for the main thread and the
 * calling thread. The main-thread wrapper is built once per manager with double-checked locking,
 * while calling-thread wrappers are kept in a static ThreadLocal.
 */
package com.amap.location.handler;

import android.os.Looper;

import com.amap.location.support.handler.AmapHandler;
import com.amap.location.support.handler.AmapHandlerThread;
import com.amap.location.support.handler.AmapLooper;
import com.amap.location.support.handler.HandlerThreadManager;
import com.amap.location.support.handler.OnHandleMessage;
import com.amap.location.support.handler.OnLooperPrepared;

import unnamed.LooperMessageHandler;
import unnamed.LooperThread;

public class HandlerThreadManagerImpl implements HandlerThreadManager {

    public LooperThread newHandlerThread(String name, int level, OnLooperPrepared
            onMessageCallback) {
        return new LooperThread(name, level, onMessageCallback);
    }

    @Override
    public AmapHandler createHandler(AmapLooper amapLooper, OnHandleMessage onMessageCallback) {
        return new LooperMessageHandler(amapLooper, onMessageCallback);
    }

    @Override
    public AmapHandler createHandlerBySystemLooper(Object systemHandler, OnHandleMessage
            onMessageCallback) {
        // Only a Looper is accepted; any other object, including an android.os.Handler or null,
        // gives null instead of a handler.
        if (systemHandler instanceof Looper) {
            return new LooperMessageHandler((Looper) systemHandler, onMessageCallback);
        }
        return null;
    }

    @Override
    public AmapHandlerThread createHandlerThread(String name, int level, OnLooperPrepared
            onMessageCallback) {
        return newHandlerThread(name, level, onMessageCallback);
    }

    /**
     * Volatile so that a thread passing the unlocked null check in getMainAmapLooper sees a fully
     * built wrapper.
     */
    public volatile AmapLooperImpl mainLooper;

    @Override
    public AmapLooper getMainAmapLooper() {
        if (mainLooper == null) {
            // The lock is the class, not this instance, so it serializes first calls across all
            // managers even though each keeps its own field.
            synchronized (HandlerThreadManagerImpl.class) {
                if (mainLooper == null) {
                    mainLooper = new AmapLooperImpl(Looper.getMainLooper());
                }
            }
        }
        return mainLooper;
    }

    @Override
    public Object getMainLooperObject() {
        return Looper.getMainLooper();
    }

    public static final ThreadLocal<AmapLooper> localLooper = new ThreadLocal<>();

    @Override
    public AmapLooper getMyAmapLooper() {

        // On a thread with no looper, Looper.myLooper() is null, so a wrapper around null is built
        // and then kept for that thread.
        if (localLooper.get() == null) {
            AmapLooper looper = new AmapLooperImpl(Looper.myLooper());
            localLooper.set(looper);
            return looper;
        }
        return localLooper.get();
    }

    @Override
    public Object getMyLooperObject() {
        return Looper.myLooper();
    }
}
