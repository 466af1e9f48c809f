/*
 * Adapts a java.lang.ref.Cleaner registration to the project's cleanable interface. clean()
 * forwards to the JDK object, whose cleanup action runs at most once however often clean is
 * called.
 */
package com.alibaba.dalrinia.core;

import java.lang.ref.Cleaner;

import android.annotation.NonNull;

/**
 * Exposes a JDK Cleaner.Cleanable through the CleanerFacade.Cleanable interface.
 */
public final class CleanableHandle implements CleanerFacade.Cleanable {
    @NonNull
    public final Cleaner.Cleanable cleanable;

    public CleanableHandle(@NonNull Cleaner.Cleanable cleanable2) {
        this.cleanable = cleanable2;
    }

    @NonNull
    public final Cleaner.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
