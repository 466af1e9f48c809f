/*
 * Fans out network events to registered listeners. A caller passes one of the EVENT_ constants to
 * dispatchEvent, which calls the matching callback on each non-null listener in registration
 * order. One shared instance is created lazily, and adding, removing and dispatching all lock on
 * the listener list. Type-change events reach only listeners that implement
 * NetWorkStatusTypeListener; the adapter class supplies empty callbacks so subclasses override
 * only the ones they need.
 */
package com.alibaba.android.dingtalkbase.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变更状态管理
 * 用于监听全局的网络变化并根据网络变化状态通知监听
 */
public class NetWorkStatusManager {
    public static final int EVENT_AVAILABLE = 1;
    public static final int EVENT_LOST = 2;
    public static final int EVENT_CHANGED = 3;
    public static final int EVENT_UNSTABLE = 4;
    public static final int EVENT_TYPE_CHANGED = 5;
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public volatile static NetWorkStatusManager instance;

    public static NetWorkStatusManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads from each creating one.
        if (instance == null) {
            synchronized (NetWorkStatusManager.class) {
                if (instance == null) {
                    instance = new NetWorkStatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * Also serves as the lock for dispatch, add and remove, so another thread adding or removing a
     * listener waits until a dispatch finishes.
     */
    public List<NetWorkStatusListener> listeners = new ArrayList<NetWorkStatusListener>();

    public void dispatchEvent(int event) {
        // Returns early without taking the lock when no listener is registered.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // Callbacks run on the dispatching thread while the lock is held, so a slow listener
        // delays the others and blocks add and remove calls from other threads.
        synchronized (listeners) {
            switch (event) {
                case EVENT_AVAILABLE:
                    for (NetWorkStatusListener listener : listeners) {
                        if (listener != null) {
                            listener.onNetworkAvailable();
                        }
                    }
                    break;
                case EVENT_LOST:
                    for (NetWorkStatusListener listener : listeners) {
                        if (listener != null) {
                            listener.onNetworkLost();
                        }
                    }
                    break;
                case EVENT_CHANGED:
                    for (NetWorkStatusListener listener : listeners) {
                        if (listener != null) {
                            listener.onNetworkChanged();
                        }
                    }
                    break;
                case EVENT_UNSTABLE:
                    for (NetWorkStatusListener listener : listeners) {
                        if (listener != null) {
                            listener.onNetworkUnstable();
                        }
                    }
                    break;
                case EVENT_TYPE_CHANGED:
                    for (NetWorkStatusListener listener : listeners) {
                        // instanceof also filters out nulls, so this case needs no separate null
                        // check.
                        if (listener instanceof NetWorkStatusTypeListener) {
                            ((NetWorkStatusTypeListener) listener).onNetworkTypeChanged();
                        }
                    }
                // Unknown event values do nothing.
                default:
                    break;
            }
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per event. A null entry can
     * be added and is skipped at dispatch.
     */
    public void addListener(NetWorkStatusListener listener) {
        synchronized (listeners) {
            if (listeners != null) {
                listeners.add(listener);
            }
        }
    }

    /**
     * Removes only the first matching entry, so one call undoes one add.
     */
    public void removeListener(NetWorkStatusListener listener) {
        synchronized (listeners) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    public interface NetWorkStatusListener {
        void onNetworkAvailable();

        void onNetworkLost();

        void onNetworkChanged();

        void onNetworkUnstable();
    }

    /**
     * Implements the wider interface so subclasses also receive type-change events.
     */
    public static abstract class NetWorkStatusChangeAdapterListener implements NetWorkStatusTypeListener {
        @Override
        public void onNetworkChanged() {
        }

        @Override
        public void onNetworkTypeChanged() {
        }

        @Override
        public void onNetworkLost() {
        }

        @Override
        public void onNetworkAvailable() {
        }

        @Override
        public void onNetworkUnstable() {
        }
    }

    public interface NetWorkStatusTypeListener extends NetWorkStatusListener {
        public void onNetworkTypeChanged();
    }

}
