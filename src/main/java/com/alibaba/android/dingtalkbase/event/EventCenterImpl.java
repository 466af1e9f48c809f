/*
 * Keeps a set of event listeners and passes each posted event to all of them on the main thread.
 * postEvent only queues an EventDispatchTask on the shared main-looper Handler, so the listener
 * set is read when that task runs, not when the event is posted. The concurrent queue lets
 * listeners register or unregister from other threads, or from inside onEvent, while a dispatch
 * loop is iterating, without an exception.
 */
package com.alibaba.android.dingtalkbase.event;

import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventCenterImpl implements EventCenterAPI
{
    /**
     * Created once in the static block below from the main Looper; every instance posts through
     * it.
     */
    public static Handler mainHandler;
    public Queue<EventCenterAPI.EventListener> listeners;

    public EventCenterImpl() {
        this.listeners = new ConcurrentLinkedQueue<EventCenterAPI.EventListener>();
    }

    // Listeners are notified on the main thread
    @Override
    public void postEvent(final EventCenterAPI.MessageEvent sysEvent) {
        EventCenterImpl.mainHandler.post(new EventDispatchTask(sysEvent));
    }

    @Override
    public int getListenerCount() {
        return this.listeners.size();
    }

    static {
        EventCenterImpl.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public synchronized void registerListener(final EventCenterAPI.EventListener eventListener) {
        if (eventListener != null && !this.listeners.contains(eventListener)) {
            this.listeners.add(eventListener);
        }
    }

    @Override
    public void unregisterListener(final EventCenterAPI.EventListener eventListener) {
        if (eventListener != null) {
            this.listeners.remove(eventListener);
        }
    }

    public class EventDispatchTask implements Runnable
    {
        public EventCenterAPI.MessageEvent event;

        public EventDispatchTask(final EventCenterAPI.MessageEvent sysEvent) {
            this.event = sysEvent;
        }

        @Override
        public void run() {
            for (final EventCenterAPI.EventListener eventListener : EventCenterImpl.this.listeners) {
                if (eventListener != null) {
                    eventListener.onEvent(this.event);
                }
            }
        }
    }
}
