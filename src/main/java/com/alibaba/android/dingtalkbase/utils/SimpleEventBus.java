/*
 * Maps event ids to listeners and delivers posted events either on the posting thread or on the
 * main thread. Each id has a ListenerGroup with plain listeners and activity-bound listeners; the
 * map is read and changed only inside synchronized methods. A post first takes a snapshot of the
 * listeners under the lock, then calls them outside it, so a listener can register or unregister
 * during delivery without disturbing the loop. Activity-bound listeners are skipped once their
 * activity is collected or no longer alive.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.MainThreadHandler;

/**
 * <p>
 * SimpleEventBus只有两种时序: 1. 调用post/postMainEvent函数的线程; 2. 主线程。
 * </p>
 */
public enum SimpleEventBus {

    /**
     * A singleton instance.
     */
    INSTANCE;
    
    /**
     * Log tag
     */
    private static final String TAG = "SimpleEventBus";
    
    /**
     * Interface to listen for specific eventId.
     * 
     * @param <T>
     *            type of the event data
     */
    public static interface EventListener2<T> {

        /**
         * Triggered when a event posted.
         * 
         * @param eventId
         *            eventId, the callback can only get response event if the eventId registered
         * @param eventData
         *            data body
         */
        void onEvent(String eventId, T eventData);
    }
    
    /**
     * activity is always null. activityRef is null for plain listeners. For activity-bound ones,
     * it weakly refers to the key under which the entry is stored.
     */
    public static class ListenerEntry {
        /**
         * Matched by reference identity in unregisterEventListener, not by equals.
         */
        public final EventListener2 listener;
        /**
         * Chooses which of the two lists built by getListenersByKey the entry lands in.
         */
        public final boolean mainThread;
        public final Activity activity;
        /**
         * Read only by isDeliverable. A null value means the entry is always delivered.
         */
        private final WeakReference<Activity> activityRef;
        
        public ListenerEntry(EventListener2 listener, boolean mainThread, Activity activity) {
            this.listener = listener;
            this.mainThread = mainThread;
            this.activity = null;
            this.activityRef = activity == null ? null : new WeakReference<Activity>(activity);
        }
    }
    
    /**
     * Either list may be null. unregisterEventListener nulls a container once it empties and
     * removes the whole group when both are gone.
     */
    public static class ListenerGroup {
        
        public List<ListenerEntry> plainListeners;
        /**
         * Keys are held weakly, so an activity's entries vanish from here once it is garbage
         * collected.
         */
        public WeakHashMap<Activity, List<ListenerEntry>> activityListeners;
        
    }
    
    /**
     * Guarded by the enum instance's monitor, which every synchronized method of this class holds.
     */
    private final Map<String, ListenerGroup> mEventMap = new HashMap<String, ListenerGroup>();
    
    /**
     * Get the default singleton instance.
     * 
     * @return instance
     */
    public static SimpleEventBus getDefault() {
        return INSTANCE;
    }
    
    /**
     * Returns new lists indexed 0 for posting-thread listeners and 1 for main-thread listeners. It
     * returns null for an empty or unknown id, which makes both post methods do nothing.
     */
    private synchronized List<ListenerEntry>[] getListenersByKey(String key) {
        if (TextUtils.isEmpty(key)) return null;
        
        if (!mEventMap.containsKey(key)) return null;

        List<ListenerEntry> backgroundListeners  = new ArrayList<ListenerEntry>();
        List<ListenerEntry> mainThreadListeners  = new ArrayList<ListenerEntry>();
        
        ListenerGroup group = mEventMap.get(key);
        
        if (group.plainListeners != null) {
            for (ListenerEntry entry : group.plainListeners) {
                if (entry.mainThread) {
                    mainThreadListeners.add(entry);
                } else {
                    backgroundListeners.add(entry);
                }
            }
        }
        
        if (group.activityListeners != null) {
            for (Map.Entry<Activity, List<ListenerEntry>> each : group.activityListeners.entrySet()) {
                // Weak keys may already have been cleared, so null keys and values are skipped
                // rather than dereferenced.
                if (each == null) continue;
                Activity activity = each.getKey();
                List<ListenerEntry> listeners  = each.getValue();
                if (activity == null || listeners == null) continue;
                for (ListenerEntry listenerEntry : listeners) {
                    if (listenerEntry.mainThread) {
                        mainThreadListeners.add(listenerEntry);
                    } else {
                        backgroundListeners.add(listenerEntry);
                    }
                }
            }
        }
        
        return new List[] {backgroundListeners, mainThreadListeners};
    }

    /**
     * Checked at delivery time rather than in the snapshot. A main-thread runnable that runs later
     * still skips an activity that died in between.
     */
    private static boolean isDeliverable(ListenerEntry entry) {
        if (entry.activityRef == null) return true;
        Activity activity = entry.activityRef.get();
        return activity != null && AndTools.isActivityAlive(activity);
    }

    /**
     * When Doraemon.getRunningMode() returns 4, a listener's error is traced and the caller's loop
     * goes on to the next listener. In any other mode it propagates and stops the rest of that
     * loop.
     */
    private void onEventImpl(ListenerEntry entry, String eventId, Object eventData) {
        try {
            entry.listener.onEvent(eventId, eventData);
        } catch (Throwable e) {
            if (4 != Doraemon.getRunningMode()) {
                throw e;
            } else {
                TraceUtils.trace("dingtalkbase", SimpleEventBus.class.getSimpleName(), StringUtils.concat2(TAG, ":", e.getLocalizedMessage()));
            }
        }
    }
    
    /**
     * Post an event.
     * 
     * @param eventId
     *            eventId
     * @param eventData
     *            data body
     */
    public void postEvent(final String eventId, final Object eventData) {
        // Posting-thread listeners run synchronously, before postEvent returns.
        final List<ListenerEntry>[] listenersGroup = getListenersByKey(eventId);

        if (listenersGroup != null) {
            for (ListenerEntry each : listenersGroup[0]) {
                if (isDeliverable(each)) {
                    onEventImpl(each, eventId, eventData);
                }
            }

            final List<ListenerEntry> mainThreadListeners = listenersGroup[1];

            // 如果在主线程，直接执行
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Off the main thread, the main-thread listeners run later through the handler,
                // after this call has returned. On the main thread they run right away after the
                // posting-thread ones.
                MainThreadHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        for (ListenerEntry each : mainThreadListeners) {
                            if (isDeliverable(each)) {
                                onEventImpl(each, eventId, eventData);
                            }
                        }
                    }
                });
            } else {
                for (ListenerEntry each : mainThreadListeners) {
                    if (isDeliverable(each)) {
                        onEventImpl(each, eventId, eventData);
                    }
                }
            }

        }
    }

    /**
     * 强制主线程调用
     * Post an event.
     * 
     * @param eventId
     *            eventId
     * @param eventData
     *            data body
     */
    public void postMainEvent(final String eventId, final Object eventData) {
        // Ignores each listener's mainThread flag: every listener runs on the main thread,
        // posting-thread listeners first.
        final List<ListenerEntry>[] listenersGroup = getListenersByKey(eventId);

        if (listenersGroup != null) {
            final List<ListenerEntry> backgroundListeners = listenersGroup[0];
            final List<ListenerEntry> mainThreadListeners = listenersGroup[1];

            // 如果在主线程，直接执行
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MainThreadHandler.getInstance().post(new Runnable() {

                    @Override
                    public void run() {
                        for (ListenerEntry each : backgroundListeners) {
                            if (isDeliverable(each)) {
                                onEventImpl(each, eventId, eventData);
                            }
                        }

                        for (ListenerEntry each : mainThreadListeners) {
                            if (isDeliverable(each)) {
                                onEventImpl(each, eventId, eventData);
                            }
                        }
                    }
                });
            } else {
                for (ListenerEntry each : backgroundListeners) {
                    if (isDeliverable(each)) {
                        onEventImpl(each, eventId, eventData);
                    }
                }

                for (ListenerEntry each : mainThreadListeners) {
                    if (isDeliverable(each)) {
                        onEventImpl(each, eventId, eventData);
                    }
                }
            }

        }
    }
    
    /**
     * Register an event listener.
     * 
     * @param eventId
     *            eventId
     * @param listener
     *            listener
     */
    public void registerEventListener(String eventId, EventListener2<?> listener) {
        registerEventListener(eventId, listener, false);
    }
    
    /**
     * Register an event listener.
     * 
     * @param eventId
     *            eventId
     * @param listener
     *            listener
     * @param mainThread
     *            true to be notified on the main thread, false to be notified on the posting thread by postEvent
     */
    public void registerEventListener(String eventId, EventListener2<?> listener, boolean mainThread) {
        registerEventListener(eventId, listener, mainThread, null);
    }

    /**
     * Register an event listener.
     * 
     * @param eventId
     *            eventId
     * @param listener
     *            listener
     * @param activity
     *            Bind this listener to this activity, held weakly by it.
     */
    public void registerEventListener(String eventId, EventListener2<?> listener, Activity activity) {
        registerEventListener(eventId, listener, false, activity);
    }
    
    /**
     * 
     * @param eventId
     *            eventId
     * @param listener
     *            listener
     * @param mainThread
     *            true to be notified on the main thread, false to be notified on the posting thread by postEvent
     * @param activity
     *            Bind this listener to this activity, held weakly by it.
     */
    public synchronized void registerEventListener(String eventId, 
            EventListener2<?> listener, boolean mainThread, Activity activity) {
        // Empty ids and null listeners are ignored without error.
        if (TextUtils.isEmpty(eventId)) return;
        if (listener == null) return;

        // Removing the first existing entry for this listener keeps at most one entry per listener
        // and id. Registering again replaces its thread choice and activity binding instead of
        // adding a duplicate.
        unregisterEventListener(eventId, listener);

        ListenerGroup group;
        if (!mEventMap.containsKey(eventId)) {
            group = new ListenerGroup();
            mEventMap.put(eventId, group);
        } else {
            group = mEventMap.get(eventId);
        }
        
        // Activity-bound entries go into a list under that activity's key. Unbound entries go into
        // the shared plain list.
        if (activity == null) {
            List<ListenerEntry> list = group.plainListeners;
            if (list == null) {
                list = new ArrayList<ListenerEntry>();
                group.plainListeners = list;
            }
            list.add(new ListenerEntry(listener, mainThread, activity));
        } else {
            WeakHashMap<Activity, List<ListenerEntry>> map = group.activityListeners;
            if (map == null) {
                map = new WeakHashMap<Activity, List<ListenerEntry>>();
                group.activityListeners = map;
            }
            List<ListenerEntry> list = map.get(activity);
            if (list == null) {
                list = new ArrayList<ListenerEntry>();
                map.put(activity, list);
            }
            list.add(new ListenerEntry(listener, mainThread, activity));
        }
    }
    
    /**
     * Remove all listeners of an event.
     * 
     * @param eventId
     *            eventId
     */
    public synchronized void removeEventListener(String eventId) {
        // Drops every listener for the id, plain and activity-bound alike.
        mEventMap.remove(eventId);
    }
    
    /**
     * Unregister an event listener.
     * 
     * @param eventId
     *            eventId
     * @param listener
     *            listener
     */
    public synchronized void unregisterEventListener(String eventId, EventListener2<?> listener) {
        // Removes only the first entry whose listener is this exact instance, plain entries before
        // activity-bound ones.
        if (TextUtils.isEmpty(eventId)) return;
        if (listener == null) return;
        
        if (!mEventMap.containsKey(eventId)) return;

        ListenerGroup group = mEventMap.get(eventId);
        
        if (group.plainListeners != null) {
            Iterator<ListenerEntry> iterator = group.plainListeners.iterator();
            while (iterator.hasNext()) {
                ListenerEntry entry = iterator.next();
                if (entry.listener == listener) {
                    iterator.remove();
                    // Emptied containers are nulled so that an empty group can be removed from the
                    // map.
                    if (group.plainListeners.size() == 0) {
                        group.plainListeners = null;
                        if (group.activityListeners == null || group.activityListeners.size() == 0) {
                            mEventMap.remove(eventId);
                        }
                    }
                    return;
                }
            }
        }
        if (group.activityListeners != null) {
            // The method returns right after changing the map, so iteration never continues over
            // an entry set that was just modified.
            for (Map.Entry<Activity, List<ListenerEntry>> each : group.activityListeners.entrySet()) {
                if (each == null) continue;
                Activity activity = each.getKey();
                List<ListenerEntry> list = each.getValue();
                if (activity == null || list == null) continue;

                Iterator<ListenerEntry> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ListenerEntry entry = iterator.next();
                    if (entry.listener == listener) {
                        iterator.remove();
                        if (list.size() == 0) {
                            group.activityListeners.remove(activity);
                            if (group.activityListeners.size() == 0) {
                                group.activityListeners = null;
                                if (group.plainListeners == null) {
                                    mEventMap.remove(eventId);
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
