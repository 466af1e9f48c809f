/*
 * Idle predicates, each true only when busy and pending are both false; three of the four add a
 * condition on the given text or set. Every one throws NullPointerException on a null text or set.
 */
package unnamed;

import android.annotation.NonNull;
import java.util.Set;

import kotlin.text.e;

public final class IdleChecksKt {
    public static final boolean isIdleAndEmpty(boolean busy, boolean pending, @NonNull Set<String> values) {
        values.getClass();
        return (busy || pending || !values.isEmpty()) ? false : true;
    }

    /**
     * The set is null-checked but plays no part in the result.
     */
    public static final boolean isIdle(boolean busy, boolean pending, @NonNull Set<String> values) {
        values.getClass();
        return (busy || pending) ? false : true;
    }

    public static final boolean isIdleAndBlank(boolean busy, boolean pending, @NonNull String text) {
        text.getClass();
        return (busy || pending || e.V1(text)) ? false : true;
    }

    public static final boolean isIdleAndNotInSet(boolean busy, boolean pending, @NonNull String value, @NonNull Set<String> values) {
        value.getClass();
        values.getClass();
        // An empty set excludes nothing, so in that case this reduces to the idle test.
        return (busy || pending || values.contains(value)) ? false : true;
    }
}
