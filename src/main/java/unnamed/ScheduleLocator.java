package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * equals and hashCode use both id and scheduledAt, and both can change through the setters.
 * Changing either while the object is a hash key makes it unfindable.
 */
public final class ScheduleLocator {
    @NotNull
    public static final Companion Companion = new Companion(0);
    @NotNull
    public String id;
    @NotNull
    public String scheduledAt;

    public ScheduleLocator(@NotNull String id, @NotNull String scheduledAt) {
        this.id = id;
        this.scheduledAt = scheduledAt;
    }

    /**
     * Bit 1 of i keeps the current id and bit 2 the current scheduledAt, ignoring the value passed
     * for that field. For example, i = 2 with ("a", x) copies as ("a", current scheduledAt).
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

    @NotNull
    public final String component1() {
        return this.id;
    }

    @NotNull
    public final String component2() {
        return this.scheduledAt;
    }

    @NotNull
    public final ScheduleLocator copy(@NotNull String id, @NotNull String scheduledAt) {
        return new ScheduleLocator(id, scheduledAt);
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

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

    @NotNull
    public final String getScheduledAt() {
        return this.scheduledAt;
    }

    public final void setId(@NotNull String str) {
        this.id = str;
    }

    public final void setScheduledAt(@NotNull String str) {
        this.scheduledAt = str;
    }

    public int hashCode() {
        return (this.id.hashCode() * 31) + this.scheduledAt.hashCode();
    }

    @NotNull
    public String toString() {
        // The label reads ScheduleExecutionLocator, not the class name.
        return "ScheduleExecutionLocator(id=" + this.id + ", scheduledAt=" + this.scheduledAt + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
