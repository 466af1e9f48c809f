/*
 * Single-method callback that hands back one result of type T.
 */
package com.obtaren.qwnote.iot.callback;

public interface DingerCallback<T> {
    void callback(T object);
}
