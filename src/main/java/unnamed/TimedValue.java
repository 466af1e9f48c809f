/*
 * Pairs a value with a duration stored as a raw long. It provides accessors, component functions
 * and copy with optional defaults. Equality, hashing and text form handle the duration through
 * Kotlin's Duration helpers.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.time.ExperimentalTime;
import kotlin.SinceKotlin;
import kotlin.time.Duration;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@ExperimentalTime
@SinceKotlin(
        version = "1.3"
)
public final class TimedValue<T> {
    public final T value;
    public final long duration;

    public TimedValue(T value, long duration) {
        this.value = value;
        this.duration = duration;
    }

    public final T getValue() {
        return this.value;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final T component1() {
        return this.value;
    }

    public final long component2() {
        return this.duration;
    }

    @NonNull
    public final TimedValue<T> copy(T value, long duration) {
        return new TimedValue<>(value, duration);
    }

    /**
     * Bit 1 of mask takes value from original and bit 2 takes duration; for example, mask 2 with a
     * new value yields that value with the original duration.
     */
    public static TimedValue copy$default(TimedValue original, Object value, long duration, int mask, Object marker) {
        if ((mask & 1) != 0) {
            value = original.value;
        }

        if ((mask & 2) != 0) {
            duration = original.duration;
        }

        return original.copy(value, duration);
    }

    @Override
    @NonNull
    public String toString() {
        return "TimedValue(value=" + this.value + ", duration=" + Duration.z0(this.duration)+ ")";
    }

    @Override
    public int hashCode() {
        T value = this.value;
        // A null value hashes to 0 before the multiply by 31; the duration's hash is then added.
        int result = (value == null ? 0 : value.hashCode()) * 31;
        return result + Duration.e0(this.duration);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof TimedValue)) {
            return false;
        } else {
            TimedValue other = (TimedValue)o;
            // Intrinsics.areEqual treats two nulls as equal; durations are compared with
            // Duration.t.
            return Intrinsics.areEqual(this.value, other.value) && Duration.t(this.duration, other.duration);
        }
    }

    /**
     * Delegates to the main constructor with an unchecked cast of value.
     */
    public TimedValue(Object value, long duration, DefaultConstructorMarker marker) {
        this((T) value, duration);
    }
}
