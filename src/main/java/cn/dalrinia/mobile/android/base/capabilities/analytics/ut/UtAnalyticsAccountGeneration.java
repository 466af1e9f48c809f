package cn.dalrinia.mobile.android.base.capabilities.analytics.ut;

import unnamed.GenerationToken;
import unnamed.NonNull3;

/** Generation counter guarding user account updates. */
public final class UtAnalyticsAccountGeneration {
    public long generation;
    @NonNull3
    public final Object lock = new Object();

    /**
     * Returns the values before and after the increment so revert can undo exactly this step.
     */
    @NonNull3
    public final GenerationToken nextGeneration() {
        Object token = lock;
        synchronized (token) {
            long previous = generation;
            generation = previous + 1;
            return new GenerationToken(previous, generation);
        }
    }

    public final boolean isCurrent(long candidate) {
        Object token = lock;
        synchronized (token) {
            return generation == candidate;
        }
    }

    public final void revert(@NonNull3 GenerationToken expected) {
        Object token = lock;
        synchronized (token) {
            // Rolls back only if no later nextGeneration has run. Example: token (4, 5), then
            // another call moves it to 6; revert leaves 6.
            if (generation == expected.next) {
                generation = expected.previous;
            }
        }
    }
}
