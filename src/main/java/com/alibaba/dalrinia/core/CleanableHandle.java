package com.alibaba.dalrinia.core;

import java.lang.ref.Cleaner;

import unnamed.NonNull3;

/**
 * Exposes a JDK Cleaner.Cleanable through the CleanerFacade.Cleanable interface.
 */
public final class CleanableHandle implements CleanerFacade.Cleanable {
    @NonNull3
    public final Cleaner.Cleanable cleanable;

    public CleanableHandle(@NonNull3 Cleaner.Cleanable cleanable2) {
        this.cleanable = cleanable2;
    }

    @NonNull3
    public final Cleaner.Cleanable getCleanable() {
        return this.cleanable;
    }

    @Override
    public void clean() {
        this.cleanable.clean();
    }
}
