/*
 * Stand-in for the AMap location SDK's support layer, Dispatcher (the maker's location engine, not
 * served). Keeps the listeners of one signal and passes each event to all of them on
 * their own loopers; tells the subclass when the listener set changes (onListenChanged).
 */
package com.amap.location.support.dispatch;

import com.amap.location.support.handler.AmapLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class Dispatcher {
    private final CopyOnWriteArrayList<ListenerWrapper> mListeners = new CopyOnWriteArrayList<>();
    protected boolean mHasStart;

    public abstract ListenerWrapper newListenInstance(Object listener, AmapLooper looper);

    public abstract void onListenChanged();

    public boolean addListener(Object listener, AmapLooper looper) {
        if (listener == null) {
            return false;
        }
        synchronized (this) {
            for (ListenerWrapper wrapper : mListeners) {
                if (wrapper.getListener() == listener) {
                    return true;
                }
            }
            mListeners.add(newListenInstance(listener, looper));
            onListenChanged();
        }
        return true;
    }

    public boolean removeListener(Object listener) {
        if (listener == null) {
            return false;
        }
        synchronized (this) {
            for (ListenerWrapper wrapper : mListeners) {
                if (wrapper.getListener() == listener) {
                    mListeners.remove(wrapper);
                    onListenChanged();
                    return true;
                }
            }
        }
        return false;
    }

    public int getSize() {
        return mListeners.size();
    }

    /** The listeners themselves (not their wrappers). */
    @SuppressWarnings("unchecked")
    public <T> List<T> getListeners() {
        List<T> listeners = new ArrayList<>(mListeners.size());
        for (ListenerWrapper wrapper : mListeners) {
            listeners.add((T) wrapper.getListener());
        }
        return listeners;
    }

    public void callback(int what, Object obj) {
        callback(what, 0, 0, obj);
    }

    public void callback(int what, int arg1, int arg2, Object obj) {
        for (ListenerWrapper wrapper : mListeners) {
            wrapper.sendMessage(what, arg1, arg2, obj);
        }
    }
}
