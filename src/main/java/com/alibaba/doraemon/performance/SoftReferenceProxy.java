package com.alibaba.doraemon.performance;

import java.lang.ref.SoftReference;

/**
 * Holds a value behind a soft reference (CalendarProxy's cached Calendar): get() hands back the
 * kept value after the creator has validated it, or a new one from the creator once the garbage
 * collector has cleared it or it did not pass.
 */
public class SoftReferenceProxy<T> {
    private SoftReference<T> mRef;
    private Creator<T> mCreator;

    public interface Creator<T> {
        T create();

        /** The kept value to hand out, or null when a new one is needed. */
        T validate(T t);
    }

    public void setCreator(Creator<T> creator) {
        mCreator = creator;
    }

    public synchronized T get() {
        if (mCreator == null) {
            return null;
        }
        T kept = mRef == null ? null : mRef.get();
        if (kept != null) {
            kept = mCreator.validate(kept);
        }
        if (kept == null) {
            kept = mCreator.create();
            mRef = kept == null ? null : new SoftReference<>(kept);
        }
        return kept;
    }
}
