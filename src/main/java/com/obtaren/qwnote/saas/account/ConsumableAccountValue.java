/*
 * Hands out the wrapped value once: the first consume() returns it and every later call returns
 * null, with the check and flag set under the instance lock.
 */
package com.obtaren.qwnote.saas.account;

import android.annotation.Nullable;

/**
 * 一次性消费包装器
 */
public final class ConsumableAccountValue<T> {

    private final T value;
    private boolean consumed;

    public ConsumableAccountValue(T value) {
        this.value = value;
    }

    @Nullable
    public final T consume() {
        // The lock makes check-and-set atomic, so when two threads race exactly one receives the
        // value.
        synchronized (this) {
            if (consumed) {
                return null;
            }
            consumed = true;
            return value;
        }
    }
}
