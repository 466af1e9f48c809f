/*
 * Adapts JNA's Cleaner to the CleanerFacade interface, wrapping each registration's Cleanable in a
 * CleanerHandle.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.internal.Cleaner;

import java.util.Objects;

import android.annotation.NonNull;

final class UniffiJnaCleaner implements CleanerFacade {

    @NonNull
    public final Cleaner cleaner = Cleaner.getCleaner();

    public UniffiJnaCleaner() {
    }

    // Runs the action once obj is no longer reachable.
    @Override
    @NonNull
    public CleanerFacade.Cleanable register(@NonNull Object obj, @NonNull Runnable action) {
        // requireNonNull throws NullPointerException if JNA returns no Cleanable, before any
        // handle is built.
        Cleaner.Cleanable cleanable = Objects.requireNonNull(this.cleaner.register(obj, action));
        return new CleanerHandle(cleanable);
    }
}
