/*
 * Models a schedule trigger as one of three immutable variants: At holds a fire string, Every
 * holds an interval and a start string, and Cron holds an expression and an optional tz. Each
 * variant also carries an optional rest-day rule. Each variant acts as a value: equals and
 * hashCode cover every field, copy builds a new instance with some fields replaced, componentN
 * returns fields by position, and toString prints them by name. Non-null string fields are checked
 * when an object is built, so a null there throws NullPointerException. The base class holds no
 * fields, and its constructors do nothing.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleRestDayRule;

public abstract class ScheduleTrigger {

    /**
     * The companion holds no state, and all its constructors are empty. The same holds for each
     * variant's companion.
     */
    @NonNull
    public static final Companion companion = new Companion(0);

    public ScheduleTrigger() {
    }

    public ScheduleTrigger(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public ScheduleTrigger(int i) {
    }

    /**
     * Variant holding one fire string and an optional rest-day rule.
     */
    public static final class At extends ScheduleTrigger {

        @NonNull
        public static final Companion companion = new Companion(0);

        @NonNull
        public final String fire;

        @Nullable
        public final ScheduleRestDayRule restDay;

        public At(@NonNull String fire2, @Nullable ScheduleRestDayRule restDay2) {
            // super(0) selects the base class's int constructor, which does nothing.
            super(0);
            // getClass serves as a null check, so a null fire throws NullPointerException. restDay
            // is stored without any check.
            fire2.getClass();
            this.fire = fire2;
            this.restDay = restDay2;
        }

        /**
         * Static copy driven by a bit mask: a set bit keeps the current field, and a clear bit
         * takes the argument. Bit 1 is fire and bit 2 is restDay. For example, mask 2 gives a copy
         * with the new fire and the old restDay. The last parameter is not read.
         */
        public static ScheduleTrigger.At copy(ScheduleTrigger.At at, String fire2, ScheduleRestDayRule restDay2, int mask, Object unused) {
            return at.copy((mask & 1) != 0 ? at.fire : fire2, (mask & 2) != 0 ? at.restDay : restDay2);
        }

        @NonNull
        public final String getFire() {
            return fire;
        }

        @Nullable
        public final ScheduleRestDayRule getRestDay() {
            return restDay;
        }

        @NonNull
        public final ScheduleTrigger.At copy(@NonNull String fire2, @Nullable ScheduleRestDayRule restDay2) {
            // The null check runs again here, so the mask-based copy also rejects a null fire when
            // bit 1 is clear.
            fire2.getClass();
            return new ScheduleTrigger.At(fire2, restDay2);
        }

        @NonNull
        public final String component1() {
            return fire;
        }

        @Nullable
        public final ScheduleRestDayRule component2() {
            return restDay;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScheduleTrigger.At)) {
                return false;
            }
            ScheduleTrigger.At at = (ScheduleTrigger.At) obj;
            if (!Intrinsics.areEqual(fire, at.fire)) {
                return false;
            }
            // Intrinsics.areEqual is null-safe, so two At values that both have a null restDay
            // compare equal.
            if (!Intrinsics.areEqual(restDay, at.restDay)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is 31 * fire.hashCode() plus the restDay hash, with 0 for a null restDay.
            // Values that are equal under equals therefore get equal hashes.
            int result = fire.hashCode();
            int result2 = result * 31;
            ScheduleRestDayRule restDay2 = restDay;
            return result2 + (restDay2 == null ? 0 : restDay2.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            return "At(fire=" + fire + ", restDay=" + restDay + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    /**
     * Variant holding an interval, a start string and an optional rest-day rule.
     */
    public static final class Every extends ScheduleTrigger {

        @NonNull
        public static final Companion companion = new Companion(0);

        public final long intervalNs;

        @NonNull
        public final String startFrom;

        @Nullable
        public final ScheduleRestDayRule restDay;

        public Every(long intervalNs2, @NonNull String startFrom2, @Nullable ScheduleRestDayRule restDay2) {
            super(0);
            startFrom2.getClass();
            this.intervalNs = intervalNs2;
            this.startFrom = startFrom2;
            this.restDay = restDay2;
        }

        /**
         * Bits 1, 2 and 4 keep intervalNs, startFrom and restDay. For example, mask 5 keeps the
         * interval and restDay and takes only the new startFrom. Because intervalNs is a
         * primitive, the parameter itself is overwritten rather than picked inline.
         */
        public static ScheduleTrigger.Every copy(ScheduleTrigger.Every every, long intervalNs2, String startFrom2, ScheduleRestDayRule restDay2, int mask, Object unused) {
            if ((mask & 1) != 0) {
                intervalNs2 = every.intervalNs;
            }
            return every.copy(intervalNs2, (mask & 2) != 0 ? every.startFrom : startFrom2, (mask & 4) != 0 ? every.restDay : restDay2);
        }

        public final long getIntervalNs() {
            return intervalNs;
        }

        @NonNull
        public final String getStartFrom() {
            return startFrom;
        }

        @Nullable
        public final ScheduleRestDayRule getRestDay() {
            return restDay;
        }

        @NonNull
        public final ScheduleTrigger.Every copy(long intervalNs2, @NonNull String startFrom2, @Nullable ScheduleRestDayRule restDay2) {
            startFrom2.getClass();
            return new ScheduleTrigger.Every(intervalNs2, startFrom2, restDay2);
        }

        /**
         * The componentN methods return the fields in constructor order: interval, startFrom,
         * restDay.
         */
        public final long component1() {
            return intervalNs;
        }

        @NonNull
        public final String component2() {
            return startFrom;
        }

        @Nullable
        public final ScheduleRestDayRule component3() {
            return restDay;
        }


        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScheduleTrigger.Every)) {
                return false;
            }
            ScheduleTrigger.Every every = (ScheduleTrigger.Every) obj;
            // The interval is a long and is compared with !=. The string and the rule go through
            // the null-safe areEqual.
            if (this.intervalNs != every.intervalNs) {
                return false;
            }
            if (!Intrinsics.areEqual(this.startFrom, every.startFrom)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.restDay, every.restDay)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds the 64-bit interval into an int. HashCombiner then mixes in
            // startFrom, and the restDay hash, or 0 when null, is added last.
            int result = Long.hashCode(this.intervalNs);
            int result2 = HashCombiner.combine(this.startFrom, result * 31, 31);
            ScheduleRestDayRule restDay2 = this.restDay;
            return result2 + (restDay2 == null ? 0 : restDay2.hashCode());
        }

        @Override
        @NonNull
        public String toString() {
            return "Every(intervalNs=" + intervalNs + ", startFrom=" + startFrom + ", restDay=" + restDay + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Cron extends ScheduleTrigger {

        @NonNull
        public static final Companion companion = new Companion(0);

        @NonNull
        public final String expr;

        /**
         * tz is nullable and is not checked, unlike expr.
         */
        @Nullable
        public final String tz;

        @Nullable
        public final ScheduleRestDayRule restDay;

        public Cron(@NonNull String expr2, @Nullable String tz2, @Nullable ScheduleRestDayRule restDay2) {
            super(0);
            expr2.getClass();
            this.expr = expr2;
            this.tz = tz2;
            this.restDay = restDay2;
        }

        /**
         * Bits 1, 2 and 4 keep expr, tz and restDay. For example, with mask 6 only expr comes from
         * the argument.
         */
        public static ScheduleTrigger.Cron copy(ScheduleTrigger.Cron cron, String expr2, String tz2, ScheduleRestDayRule restDay2, int mask, Object unused) {
            return cron.copy((mask & 1) != 0 ? cron.expr : expr2, (mask & 2) != 0 ? cron.tz : tz2, (mask & 4) != 0 ? cron.restDay : restDay2);
        }

        @NonNull
        public final String getExpr() {
            return expr;
        }

        @Nullable
        public final String getTz() {
            return tz;
        }

        @Nullable
        public final ScheduleRestDayRule getRestDay() {
            return restDay;
        }

        @NonNull
        public final ScheduleTrigger.Cron copy(@NonNull String expr2, @Nullable String tz2, @Nullable ScheduleRestDayRule restDay2) {
            expr2.getClass();
            return new ScheduleTrigger.Cron(expr2, tz2, restDay2);
        }

        @NonNull
        public final String component1() {
            return expr;
        }

        @Nullable
        public final String component2() {
            return tz;
        }

        @Nullable
        public final ScheduleRestDayRule component3() {
            return this.restDay;
        }


        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ScheduleTrigger.Cron)) {
                return false;
            }
            ScheduleTrigger.Cron cron = (ScheduleTrigger.Cron) obj;
            // Fields are checked in the order expr, tz, restDay, stopping at the first difference.
            if (!Intrinsics.areEqual(this.expr, cron.expr)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tz, cron.tz)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.restDay, cron.restDay)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = this.expr.hashCode();
            int n = result * 31;
            String str2 = this.tz;
            // Each nullable field adds 0 when null, so a Cron with a null tz and a null restDay
            // hashes to expr.hashCode() * 961.
            int result2 = (n + (str2 == null ? 0 : str2.hashCode())) * 31;
            ScheduleRestDayRule restDay2 = this.restDay;
            return result2 + (restDay2 != null ? restDay2.hashCode() : 0);
        }

        @Override
        @NonNull
        public String toString() {
            return "Cron(expr=" + this.expr + ", tz=" + this.tz + ", restDay=" + this.restDay + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
