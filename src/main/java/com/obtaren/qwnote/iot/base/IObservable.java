/*
 * Contract for a value holder that notifies registered observers; Observable is the implementation
 * shown.
 */
package com.obtaren.qwnote.iot.base;

public interface IObservable<T> {
    void flush(T object);

    T get();

    void regist(IObserver<T> observer, boolean isFireDirectly);

    void regist(IObserver<T> observer);

    void reset(T data);

    boolean set(T data);

    void unregist(IObserver<T> observer);
}
