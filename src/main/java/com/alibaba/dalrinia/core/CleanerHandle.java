package com.alibaba.dalrinia.core;

import com.sun.jna.internal.Cleaner;

import unnamed.NonNull3;

/**
 * Adapts a JNA Cleaner.Cleanable to CleanerFacade.Cleanable; clean only forwards to it.
 */
public final class CleanerHandle implements CleanerFacade.Cleanable {
    @NonNull3
    public final Cleaner.Cleanable cleanable;

    public CleanerHandle(@NonNull3 Cleaner.Cleanable cleanable) {
        this.cleanable = cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
