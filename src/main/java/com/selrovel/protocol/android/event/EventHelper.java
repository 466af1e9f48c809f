/*
 * Keeps a process-wide static registry of EventListener instances and one optional global
 * listener, and forwards RPC responses to them. fireEvent and fireRpcResponse only pass their
 * arguments on to dispatchEvent and dispatchRpcResponse. The registry stays null until the first
 * addListener call, so every method checks it before use. Both dispatch methods catch and log any
 * Throwable so that callers never see a callback failure.
 */
package com.selrovel.protocol.android.event;

import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.core.Response2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HttpRequest2;

public class EventHelper {

    /**
     * Created lazily by the first addListener call, so readers must handle null. The copy-on-write
     * list lets dispatch iterate while listeners are added or removed on other threads.
     */
    public static List<EventListener> listeners;

    public static void fireEvent(final int eventCode, final String eventMessage, final boolean success) {
        dispatchEvent(eventCode, eventMessage, success);
    }

    public static void fireRpcResponse(final String responseCode, final HttpRequest2 request, final Response2 response) {
        dispatchRpcResponse(responseCode, request, response);
    }

    /**
     * Synchronized so two first-time callers cannot each create a list and lose one registration.
     * Duplicates are not filtered, so a listener added twice is called twice per response.
     */
    public synchronized static void addListener(EventListener listener) {
        if(listeners == null) {
            listeners = new CopyOnWriteArrayList<EventListener>();
        }
        listeners.add(listener);
    }

    public synchronized static void removeListener(EventListener listener) {
        if(listeners != null) {
            listeners.remove(listener);
        }
    }

    public static void dispatchEvent(int eventCode, String eventMessage, boolean success) {
        try {
            if (listeners != null && !listeners.isEmpty()) {
                for (EventListener listener : listeners) {
                }
            }
        } catch (Throwable t) {
            TraceLogger.errorWithThrowable("Event callback exp: ",t);
        }
    }

    public static EventListener globalListener;

    public static void setGlobalListener(EventListener l) {
        globalListener = l;
    }

    /**
     * The global listener is called first, then each registered listener in insertion order. A
     * Throwable from any of them is logged and skips the remaining callbacks for this response.
     */
    public static void dispatchRpcResponse(String responseCode, HttpRequest2 request, Response2 response) {
        try {
            if (globalListener != null) {
                globalListener.onRpcResponse(responseCode, request, response);
            }
            if (listeners != null && !listeners.isEmpty()) {
                for (EventListener listener : listeners) {
                    if (listener != null) {
                        listener.onRpcResponse(responseCode, request, response);
                    }
                }
            }
        } catch (Throwable t) {
            TraceLogger.errorWithThrowable("RPC response callback exp: ",t);
        }
    }
}
