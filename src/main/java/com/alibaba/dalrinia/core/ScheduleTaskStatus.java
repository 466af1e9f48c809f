/*
 * Models a schedule task status as one of two subclasses: Known, holding a
 * ScheduleKnownTaskStatus, or Unknown, holding a String. Callers tell them apart with instanceof
 * and then read status or value. Both subclasses follow the value-object pattern: copy builds a
 * new instance, copy$default fills omitted arguments from the receiver according to a bit mask,
 * and equals, hashCode and toString depend only on the single wrapped field. None of the Companion
 * classes has members.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

public abstract class ScheduleTaskStatus {
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Forwards to the no-argument constructor; the marker argument is ignored.
     */
    public ScheduleTaskStatus(DefaultConstructorMarker marker) {
        this();
    }

    public ScheduleTaskStatus() {
    }

    /**
     * Both subclasses reach the base through super(0); the int is ignored.
     */
    public ScheduleTaskStatus(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }

    public static final class Known extends ScheduleTaskStatus {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final ScheduleKnownTaskStatus status;

        public Known(@NonNull ScheduleKnownTaskStatus status) {
            super(0);
            this.status = status;
        }

        /**
         * When bit 1 of i is set, status was omitted and the receiver's own status is reused. For
         * example, i = 1 returns a Known equal to this, while i = 0 uses the passed argument. obj
         * is not read.
         */
        public static Known copy$default(Known known, ScheduleKnownTaskStatus scheduleKnownTaskStatus, int i, Object obj) {
            if ((i & 1) != 0) {
                scheduleKnownTaskStatus = known.status;
            }
            return known.copy(scheduleKnownTaskStatus);
        }

        @NonNull
        public final ScheduleKnownTaskStatus component1() {
            return this.status;
        }

        @NonNull
        public final Known copy(@NonNull ScheduleKnownTaskStatus status) {
            return new Known(status);
        }

        @NonNull
        public final ScheduleKnownTaskStatus getStatus() {
            return this.status;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Known)) {
                return false;
            }
            Known known = (Known) obj;
            // Statuses are compared with ==, so two Known instances are equal only when they hold
            // the same status object.
            return this.status == known.status;
        }

        @Override
        public int hashCode() {
            // Agrees with equals because identical status objects have the same hash; a null
            // status, which the annotation rules out, would throw NullPointerException here.
            return this.status.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Prints the field under the label v1, for example Known(v1=X) for a status X.
            return "Known(v1=" + this.status + ')';
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Unknown extends ScheduleTaskStatus {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String value;

        public Unknown(@NonNull String value) {
            super(0);
            this.value = value;
        }

        /**
         * Same mask rule as in Known.copy$default: bit 1 set keeps the receiver's value.
         */
        public static Unknown copy$default(Unknown unknown, String value, int i, Object obj) {
            if ((i & 1) != 0) {
                value = unknown.value;
            }
            return unknown.copy(value);
        }

        @NonNull
        public final String component1() {
            return this.value;
        }

        @NonNull
        public final Unknown copy(@NonNull String value) {
            return new Unknown(value);
        }

        @NonNull
        public final String getValue() {
            return this.value;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Unknown)) {
                return false;
            }
            Unknown unknown = (Unknown) obj;
            // Unlike Known, the string is compared by content through EqualityUtils.areEqual, so
            // equal text held in different String objects matches.
            if (!EqualityUtils.areEqual(this.value, unknown.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // Produces Unknown(v1=<value>), using the same label as Known.
            return StringAppender.appendAndBuild(new StringBuilder("Unknown(v1="), this.value, ')');
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int i) {
            }
        }
    }
}
