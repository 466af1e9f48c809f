/*
 * Owns the shared record data source and a registry of listeners keyed by result class.
 * getInstance lazily builds the database-backed source with DnsSDK's application context, so that
 * context must be set first. dispatch delivers a result to the listeners registered for its exact
 * class, and all registry methods synchronize on the class.
 */
package com.android.dns.datasource;

import com.android.dns.DnsSDK;
import com.android.dns.datasource.impl.DnsDBDatasourceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DnsCache2;
import unnamed.DnsResolveResult;
import unnamed.DnsResultListener;

public class DnsDatasourceCenter {

    public static volatile DnsCache2 instance;
    public static final Map<Object, List<DnsResultListener>> listeners
            = new HashMap<Object, List<DnsResultListener>>();

    public static DnsCache2 getInstance() {
        if (instance == null) {
            synchronized (DnsDatasourceCenter.class) {
                if (instance == null) {
                    instance = new DnsDBDatasourceImpl(DnsSDK.getAppContext());
                }
            }
        }
        return instance;
    }

    public synchronized static void dispatch(DnsResolveResult result) {
        if (result == null) {
            return;
        }
        // The lookup uses the exact runtime class, so a subclass of DnsResolveResult reaches no
        // listener registered for DnsResolveResult.class.
        List<DnsResultListener> listenerList = listeners.get(result.getClass());
        if (listenerList == null) {
            return;
        }
        // Iterating over a copy lets a listener register or unregister during delivery without a
        // ConcurrentModificationException, since the lock is reentrant.
        for (DnsResultListener listener : new ArrayList<DnsResultListener>(listenerList)) {
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    public synchronized static void register(Class<DnsResolveResult> clazz, DnsResultListener listener) {
        if (listener == null) {
            return;
        }
        List<DnsResultListener> listenerList = listeners.get(clazz);
        if (listenerList == null) {
            listenerList = new ArrayList<DnsResultListener>();
            listeners.put(clazz, listenerList);
        }
        // Duplicates are allowed, so a listener added twice is called twice; unregister removes
        // one occurrence per call.
        listenerList.add(listener);
    }

    public synchronized static void unregister(Class<DnsResolveResult> clazz, DnsResultListener listener) {
        List<DnsResultListener> listenerList = listeners.get(clazz);
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }
}
