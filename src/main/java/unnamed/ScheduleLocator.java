/*
 * Holds a mutable pair of strings, id and scheduledAt, with value-style equality, hashing, copying
 * and component accessors. Two instances are equal when both fields are equal, and hashCode
 * combines the same two fields. copy$default backs copies that override only some fields, using a
 * bit mask to choose which. The nested Companion carries no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleLocator {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public String id;
    @NonNull
    public String scheduledAt;

    public ScheduleLocator(@NonNull String id, @NonNull String scheduledAt) {
        this.id = id;
        this.scheduledAt = scheduledAt;
    }

    /**
     * Bit 1 of the mask keeps the current id and bit 2 keeps the current scheduledAt. For example,
     * a mask of 2 returns copy(str, scheduledAt), changing only the id. The last argument is not
     * read.
     */
    public static ScheduleLocator copy$default(ScheduleLocator scheduleLocator, String str, String str2, int i, Object obj) {
        if ((i & 1) != 0) {
            str = scheduleLocator.id;
        }
        if ((i & 2) != 0) {
            str2 = scheduleLocator.scheduledAt;
        }
        return scheduleLocator.copy(str, str2);
    }

    @NonNull
    public final String component1() {
        return this.id;
    }

    @NonNull
    public final String component2() {
        return this.scheduledAt;
    }

    @NonNull
    public final ScheduleLocator copy(@NonNull String id, @NonNull String scheduledAt) {
        return new ScheduleLocator(id, scheduledAt);
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    /**
     * Compares both fields with Equality.areEqual, so an instance equals another only if both id
     * and scheduledAt match.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleLocator)) {
            return false;
        }
        ScheduleLocator scheduleLocator = (ScheduleLocator) obj;
        return Equality.areEqual(this.id, scheduleLocator.id) && Equality.areEqual(this.scheduledAt, scheduleLocator.scheduledAt);
    }

    @NonNull
    public final String getScheduledAt() {
        return this.scheduledAt;
    }

    public final void setId(@NonNull String str) {
        this.id = str;
    }

    public final void setScheduledAt(@NonNull String str) {
        this.scheduledAt = str;
    }

    /**
     * Computed as 31 * id.hashCode() + scheduledAt.hashCode(). Changing either field through its
     * setter changes the hash, which matters for instances already stored in hash-based
     * collections.
     */
    public int hashCode() {
        return (this.id.hashCode() * 31) + this.scheduledAt.hashCode();
    }

    @NonNull
    public String toString() {
        return "ScheduleExecutionLocator(id=" + this.id + ", scheduledAt=" + this.scheduledAt + ')';
    }

    /**
     * Holds no state. Its constructors differ only in their signatures.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
