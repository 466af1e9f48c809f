/*
 * Describes whether schedule editing is available, using two nested subtypes. Supported is a
 * shared singleton with no data. Unsupported carries a ScheduleEditUnsupportedReason and has value
 * semantics: equals, hashCode and toString depend only on that reason, and copy builds a new
 * instance rather than changing one.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ScheduleEditAvailability {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    /**
     * The subclasses call the int form, whose argument is ignored.
     */
    public ScheduleEditAvailability() {
    }

    public ScheduleEditAvailability(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public ScheduleEditAvailability(int i) {
    }

    public static final class Supported extends ScheduleEditAvailability {
        /**
         * Supported does not override equals, so two Supported objects are equal only if they are
         * the same object. Use INSTANCE for comparisons.
         */
        @NonNull
        public static final Supported INSTANCE = new Supported(0);

        public Supported() {
            super(0);
        }

        public Supported(int i) {
            super(0);
        }
    }

    public static final class Unsupported extends ScheduleEditAvailability {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduleEditUnsupportedReason reason;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }

        @NonNull
        public final ScheduleEditUnsupportedReason component1() {
            return this.reason;
        }

        @NonNull
        public final Unsupported copy(@NonNull ScheduleEditUnsupportedReason reason) {
            return new Unsupported(reason);
        }

        /**
         * Bit 1 of the mask means keep this object's own reason and ignore the passed one. For
         * example, mask 1 returns an Unsupported equal to the original.
         */
        public static Unsupported copy$default(Unsupported unsupported, ScheduleEditUnsupportedReason scheduleEditUnsupportedReason, int i, Object obj) {
            if ((i & 1) != 0) {
                scheduleEditUnsupportedReason = unsupported.reason;
            }
            return unsupported.copy(scheduleEditUnsupportedReason);
        }

        @NonNull
        public final ScheduleEditUnsupportedReason getReason() {
            return this.reason;
        }

        @NonNull
        public String toString() {
            return "Unsupported(reason=" + this.reason + ')';
        }

        /**
         * Consistent with equals, because equal objects must hold the very same reason object.
         */
        public int hashCode() {
            return this.reason.hashCode();
        }

        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Unsupported)) {
                return false;
            }
            // reason is compared with ==, so two Unsupported values are equal only when they hold
            // the same reason object.
            return this.reason == ((Unsupported) other).reason;
        }

        public Unsupported(@NonNull ScheduleEditUnsupportedReason reason) {
            super(0);
            this.reason = reason;
        }
    }
}
