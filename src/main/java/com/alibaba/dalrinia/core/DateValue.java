/*
 * A sealed set of date and time kinds. Date carries year, month and day with value semantics:
 * equality, hashing, copy and component accessors. Time, Timestamp2, Duration and Interval carry
 * no data and each expose a shared INSTANCE. The int and DefaultConstructorMarker constructor
 * overloads ignore their argument.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashUtils6;
import unnamed.IntAppender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.UIntFormatter;

public abstract sealed class DateValue {

    @NonNull
    public static final Companion INSTANCE = new Companion(0);

    public static final class Date extends DateValue {

        @NonNull
        public static final Companion COMPANION = new Companion(0);
        public final int year;
        public final int month;
        public final int day;

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }

        public Date(int year, int month, int day) {
            super(0);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /**
         * Bits of mask choose which arguments are replaced by the source date's fields: 1 for
         * year, 2 for month, 4 for day. For example, mask 5 applied to Date(10, 1, 9) with
         * arguments (0, 3, 0) gives Date(10, 3, 9). obj is ignored.
         */
        public static Date copyWithDefaults(Date date, int year, int month, int day, int mask, Object obj) {
            if ((mask & 1) != 0) {
                year = date.year;
            }
            if ((mask & 2) != 0) {
                month = date.month;
            }
            if ((mask & 4) != 0) {
                day = date.day;
            }
            date.getClass();
            return new Date(year, month, day);
        }

        public final int component1() {
            return this.year;
        }

        public final int component2() {
            return this.month;
        }

        public final int component3() {
            return this.day;
        }

        @NonNull
        public final Date copy(int year, int month, int day) {
            return new Date(year, month, day);
        }

        /**
         * Compares year, month and day field by field; any other DateValue kind, or null, is
         * unequal.
         */
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Date)) {
                return false;
            }
            Date date = (Date) obj;
            if (this.year != date.year) {
                return false;
            }
            if (this.month != date.month) {
                return false;
            }
            return this.day == date.day;
        }

        public final int getDay() {
            return this.day;
        }

        public final int getMonth() {
            return this.month;
        }

        public final int getYear() {
            return this.year;
        }

        /**
         * Mixes year (times 31) and month through combineHashes, then adds day's hash. It depends
         * only on the three fields that equals compares, so equal dates hash alike.
         */
        public int hashCode() {
            return Integer.hashCode(this.day) + HashUtils6.combineHashes(this.month, Integer.hashCode(this.year) * 31, 31);
        }

        /**
         * Produces text of the form Date(year=Y, month=M, day=D); the two helper calls append
         * month, the day label, day and the closing parenthesis.
         */
        @NonNull
        public String toString() {
            StringBuilder sb = new StringBuilder("Date(year=");
            sb.append(this.year);
            sb.append(", month=");
            IntAppender.append(this.month, sb, ", day=");
            return UIntFormatter.formatUInt(this.day, sb, ')');
        }

        public Date(int year, int month, int day, DefaultConstructorMarker marker) {
            this(year, month, day);
        }
    }

    /**
     * Carries no data and does not override equals, so two separately constructed Time objects are
     * unequal; the same holds for the other data-free kinds.
     */
    public static final class Time extends DateValue {

        @NonNull
        public static final Time INSTANCE = new Time(0);

        public Time() {
            super(0);
        }

        public Time(int i) {
            super(0);
        }
    }

    public static final class Timestamp2 extends DateValue {

        @NonNull
        public static final Timestamp2 INSTANCE = new Timestamp2(0);

        public Timestamp2() {
            super(0);
        }

        public Timestamp2(int i) {
            super(0);
        }
    }

    public static final class Duration extends DateValue {

        @NonNull
        public static final Duration INSTANCE = new Duration(0);

        public Duration() {
            super(0);
        }

        public Duration(int i) {
            super(0);
        }
    }

    public static final class Interval extends DateValue {

        @NonNull
        public static final Interval INSTANCE = new Interval(0);

        public Interval() {
            super(0);
        }

        public Interval(int i) {
            super(0);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public DateValue() {
    }

    public DateValue(DefaultConstructorMarker marker) {
    }

    public DateValue(int i) {
    }
}
