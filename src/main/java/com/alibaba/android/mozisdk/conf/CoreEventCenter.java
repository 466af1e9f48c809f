/*
 * Keeps the registered CoreEventListeners in a copy-on-write list and delivers events by running a
 * caller's action on each of them.
 */
package com.alibaba.android.mozisdk.conf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.NonNull;

public class CoreEventCenter {
    public List<CoreEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(CoreEventListener listener) {
        if (listeners == null) {
            return;
        }
        // Duplicates are skipped; a null listener may be stored, but forEachListener skips it.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CoreEventListener listener) {
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }

    public void forEachListener(ListenerAction action) {
        if (action == null) {
            return;
        }
        // The loop runs over a snapshot of the copy-on-write list, so an action may add or remove
        // listeners without disturbing the iteration.
        for (CoreEventListener listener : listeners) {
            if (listener == null) {
                continue;
            }
            action.accept(listener);
        }
    }

    public interface ListenerAction {

        void accept(@NonNull CoreEventListener listener);
    }

}
