/*
 * Holds one value and pushes it to registered observers when set changes it. set takes a lock,
 * compares the old and new values with isValidSet, stores the new value, calls the onSet hook,
 * then notifies each observer while still holding the lock. Observers live in a copy-on-write
 * list, so registering or removing one during a notification does not disturb the loop in
 * progress.
 */
package com.obtaren.qwnote.iot.base;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T> implements IObservable<T> {
    protected T data;
    /**
     * When true, set stores the value and notifies even if the new value equals the old one.
     */
    private boolean forceNotify;
    private List<IObserver<T>> mObservers;

    private String TAG;
    private final Object mDataLock;

    public Observable() {
        this(null);
    }

    public Observable(T data) {
        this(data, false);
    }

    public Observable(T data, boolean forceNotify) {
        this.TAG = "Observable";
        this.mDataLock = new Object();
        this.mObservers = new CopyOnWriteArrayList();
        this.data = data;
        this.forceNotify = forceNotify;
    }

    private void notifyDataChange() {
        synchronized (this.mDataLock) {
            List<IObserver<T>> list = this.mObservers;
            if (list != null) {
                for (IObserver<T> observer : list) {
                    observer.onChange(this.data);
                }
            }
        }
    }

    private boolean setInner(T data) {
        if (!this.forceNotify && !isValidSet(this.data, data)) {
            return false;
        }
        this.data = data;
        onSet(data);
        notifyDataChange();
        return true;
    }

    @Override
    public void flush(T object) {
        for (IObserver<T> iObserver : this.mObservers) {
            iObserver.onChange(object);
        }
        // flush delivers the given object rather than the stored value, then drops all observers,
        // so later set calls notify nobody until observers register again.
        this.mObservers.clear();
    }

    @Override
    public T get() {
        return this.data;
    }

    public boolean isValidSet(T oldData, T newData) {
        return !Objects.equals(oldData, newData);
    }

    public void onSet(T newData) {
    }

    @Override
    public void regist(IObserver<T> observer, boolean isFireDirectly) {
        // A duplicate registration is ignored, so that observer is neither added twice nor fired
        // directly.
        if (!this.mObservers.contains(observer)) {
            this.mObservers.add(observer);
            if (isFireDirectly) {
                observer.onChange(this.data);
            }
        }
    }

    @Override
    public void reset(T data) {
        // reset replaces the value without calling onSet or notifying, and it does not consult
        // forceNotify.
        if (isValidSet(this.data, data)) {
            this.data = data;
        }
    }

    @Override
    public boolean set(T data) {
        synchronized (this.mDataLock) {
            return setInner(data);
        }
    }

    @Override
    public void unregist(IObserver<T> observer) {
        this.mObservers.remove(observer);
    }

    @Override
    public void regist(IObserver<T> observer) {
        regist(observer, false);
    }
}
