/*
 * On the main thread, get() returns a value kept behind a SoftReference and builds a new one with
 * the factory when none is kept or the GC has cleared it. On any other thread it builds a fresh
 * value on every call and leaves the cache alone.
 */
package com.alibaba.android.dingtalkbase.performance;

import android.os.Looper;

import java.lang.ref.SoftReference;

public class SoftReferenceProxy<T> {
    public SoftReference<T> ref = null;
    public Creator<T> factory = null;

    public interface Creator<T> {
        T create();
    }


    public T get() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            T tRet = (null == ref ? null : ref.get());
            if (null == tRet) {
                tRet = createValue();
                // A null result is not cached, so the factory is tried again on the next
                // main-thread call.
                if (null != tRet) {
                    ref = new SoftReference<T>(tRet);
                }
            }

            return tRet;
        } else {
            // 直接创建
            return createValue();
        }
    }

    public final T createValue() {
        if (null != factory) {
            return factory.create();
        } else {
            return null;
        }
    }

    public void setFactory(Creator factory) {
        this.factory = factory;
    }
}
