package com.alibaba.dalrinia.core;

import com.sun.jna.internal.Cleaner;

import android.annotation.NonNull;

/**
 * Adapts a JNA Cleaner.Cleanable to CleanerFacade.Cleanable; clean only forwards to it.
 */
public final class CleanerHandle implements CleanerFacade.Cleanable {
    @NonNull
    public final Cleaner.Cleanable cleanable;

    public CleanerHandle(@NonNull Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
