package com.alibaba.dalrinia.core;

import com.sun.jna.internal.Cleaner;

import java.util.Objects;

import unnamed.NonNull3;

final class UniffiJnaCleaner implements CleanerFacade {

    @NonNull3
    public final Cleaner cleaner = Cleaner.getCleaner();

    public UniffiJnaCleaner() {
    }

    // Runs the action once obj is no longer reachable.
    @Override
    @NonNull3
    public CleanerFacade.Cleanable register(@NonNull3 Object obj, @NonNull3 Runnable action) {
        // The action must not reference obj, or obj stays reachable and the action never runs.
        Cleaner.Cleanable cleanable = Objects.requireNonNull(this.cleaner.register(obj, action));
        return new CleanerHandle(cleanable);
    }
}
