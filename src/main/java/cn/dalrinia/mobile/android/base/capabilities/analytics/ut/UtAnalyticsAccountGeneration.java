/*
 * Counter that lets a user account update check that it is still the latest one. nextGeneration
 * bumps the count and returns the old and new values. isCurrent compares a value with the count.
 * revert rolls the count back only if nothing has bumped it since. All three go through one lock.
 */
package cn.dalrinia.mobile.android.base.capabilities.analytics.ut;

import unnamed.GenerationToken;
import android.annotation.NonNull;

/** Generation counter guarding user account updates. */
public final class UtAnalyticsAccountGeneration {
    public long generation;
    @NonNull
    public final Object lock = new Object();

    @NonNull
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

    /**
     * Example: with a count of 4, nextGeneration returns (4, 5), and revert with that token
     * restores 4. If another call has already moved the count to 6, revert changes nothing.
     */
    public final void revert(@NonNull GenerationToken expected) {
        Object token = lock;
        synchronized (token) {
            if (generation == expected.next) {
                generation = expected.previous;
            }
        }
    }
}
