/*
 * Single-method listener that receives a value when an observable notifies.
 */
package com.obtaren.qwnote.iot.base;

public interface IObserver<T> {
    void onChange(T data);
}
