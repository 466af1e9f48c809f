/*
 * Declares a hook whose register method takes an object and a Runnable and returns a Cleanable
 * that exposes a clean method; Companion carries no state and is reachable through COMPANION.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;

public interface CleanerFacade {
    @NonNull
    public static final Companion COMPANION = Companion.INSTANCE;

    @NonNull
    Cleanable register(@NonNull Object object, @NonNull Runnable runnable);

    public static interface Cleanable {
        public void clean();
    }

    public final class Companion {
        public static final Companion INSTANCE;

        static {
            Companion companion;
            companion = new Companion(0);
            INSTANCE = companion;
        }

        public Companion() {
        }

        public Companion(int ignored) {
        }
    }
}
