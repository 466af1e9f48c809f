/*
 * Fans conversion notifications out to registered listeners. It acts as a java.util.Observer: when
 * a ConvertEventNotification calls update, each listener whose declared event types include the
 * notification's type gets onConvertEvent. One lazily created instance is shared. Listeners live
 * in a Vector, and every change or read of that Vector synchronizes on the Vector itself.
 */
package com.alibaba.selrovel.photokit.convert;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import unnamed.ConvertEventListener;
import unnamed.ConvertEventNotification;

public class ConvertEventDispatcher implements Observer {

    public static volatile ConvertEventDispatcher instance;
    public final Vector<ConvertEventListener> listeners = new Vector<>();

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static ConvertEventDispatcher getInstance() {
        if (instance == null) {
            synchronized (ConvertEventDispatcher.class) {
                if (instance == null) {
                    instance = new ConvertEventDispatcher();
                }
            }
        }
        return instance;
    }

    public void addListener(ConvertEventListener listener) {
        if (listener == null)  {
            return;
        }

        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConvertEventListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof ConvertEventNotification == false) {
            return;
        }

        ConvertEventNotification notification = (ConvertEventNotification) observable;
        Vector<ConvertEventListener> matchers = null;
        synchronized (listeners) {
            // A snapshot is taken under the lock, so listeners can add or remove themselves during
            // callbacks without disturbing this iteration.
            matchers = new Vector<>(listeners);
        }

        for (ConvertEventListener matcher : matchers) {
            if (matcher == null) { // just protection
                continue;
            }

            List<ConvertEventType> interestedEvents = matcher.getEventTypes();
            // Types are matched by getValue(). A listener that lists the same type twice is called
            // twice.
            for (ConvertEventType item: interestedEvents) {
                if (item.getValue() == notification.getEventType().getValue()) {
                    matcher.onConvertEvent(notification);
                }
            }
        }
    }
}
