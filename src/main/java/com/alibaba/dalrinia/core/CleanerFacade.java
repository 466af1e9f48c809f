package com.alibaba.dalrinia.core;

import unnamed.bn8;

public interface CleanerFacade {
    /**
     * COMPANION and Companion.INSTANCE are the same object, created once in the static block.
     */
    @bn8
    public static final Companion COMPANION = Companion.INSTANCE;

    @bn8
    Cleanable register(@bn8 Object object, @bn8 Runnable runnable);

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
