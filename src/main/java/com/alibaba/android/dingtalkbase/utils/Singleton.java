/*
 * Lazily builds one value per subclass instance via create(), locking on this so concurrent first
 * calls run create() once; a null result is retried next call.
 */
package com.alibaba.android.dingtalkbase.utils;

public abstract class Singleton<T> {
    public T instance;

    public abstract T create();

    public final T getInstance() {
        T value;
        synchronized (this) {
            value = this.instance;
            if (value == null) {
                value = create();
                this.instance = value;
            }
        }
        return value;
    }
}
