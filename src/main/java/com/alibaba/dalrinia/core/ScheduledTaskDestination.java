/*
 * Describes a closed set of four destination shapes that callers tell apart with instanceof. The
 * base constructor is private, so only the nested classes can extend it. Empty carries no data and
 * does not override equals, so it compares by identity. That works because its private constructor
 * leaves INSTANCE as the only Empty. The other three are immutable, with final fields set once in
 * their constructors.
 */
package com.alibaba.dalrinia.core;

import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Where a scheduled-task navigation leads, as FfiConverterTypeScheduledTaskDestination carries
 * it: Empty (tag 1), Pair of two strings (tag 2), WithOptionals, a string and two optional
 * strings (tag 3), and WithId, an 8-byte id and a string (tag 4). Empty has one shared INSTANCE;
 * the others are value types whose equals and hashCode cover all their fields.
 */
public abstract class ScheduledTaskDestination {
    private ScheduledTaskDestination() {
    }

    public static final class Empty extends ScheduledTaskDestination {
        @NonNull
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public String toString() {
            return "Empty";
        }
    }

    public static final class Pair extends ScheduledTaskDestination {
        @NonNull
        public final String first;
        @NonNull
        public final String second;

        public Pair(@NonNull String first, @NonNull String second) {
            this.first = first;
            this.second = second;
        }

        @NonNull
        public String getFirst() {
            return first;
        }

        @NonNull
        public String getSecond() {
            return second;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // A different destination kind fails the instanceof check, so a Pair never equals a
            // WithOptionals even when the strings match.
            if (!(other instanceof Pair)) {
                return false;
            }
            Pair that = (Pair) other;
            // Calls String.equals directly on first and second, which relies on both being
            // non-null as annotated.
            return first.equals(that.first) && second.equals(that.second);
        }

        @Override
        public int hashCode() {
            // Objects.hash combines the same two fields that equals compares, so equal pairs hash
            // alike.
            return Objects.hash(first, second);
        }

        @Override
        public String toString() {
            return "Pair(first=" + first + ", second=" + second + ")";
        }
    }

    public static final class WithOptionals extends ScheduledTaskDestination {
        @NonNull
        public final String value;
        @Nullable
        public final String firstOptional;
        @Nullable
        public final String secondOptional;

        public WithOptionals(@NonNull String value, @Nullable String firstOptional, @Nullable String secondOptional) {
            this.value = value;
            this.firstOptional = firstOptional;
            this.secondOptional = secondOptional;
        }

        @NonNull
        public String getValue() {
            return value;
        }

        @Nullable
        public String getFirstOptional() {
            return firstOptional;
        }

        @Nullable
        public String getSecondOptional() {
            return secondOptional;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WithOptionals)) {
                return false;
            }
            WithOptionals that = (WithOptionals) other;
            // value is compared with String.equals. The two optional strings go through
            // Objects.equals, so two nulls count as equal and a null never throws.
            return value.equals(that.value) && Objects.equals(firstOptional, that.firstOptional)
                    && Objects.equals(secondOptional, that.secondOptional);
        }

        @Override
        public int hashCode() {
            // Objects.hash accepts null optionals and counts each one as 0 in the combined hash.
            return Objects.hash(value, firstOptional, secondOptional);
        }

        @Override
        public String toString() {
            // Absent optionals print as the text null.
            return "WithOptionals(value=" + value + ", firstOptional=" + firstOptional
                    + ", secondOptional=" + secondOptional + ")";
        }
    }

    public static final class WithId extends ScheduledTaskDestination {
        public final long id;
        @NonNull
        public final String value;

        public WithId(long id, @NonNull String value) {
            this.id = id;
            this.value = value;
        }

        public long getId() {
            return id;
        }

        @NonNull
        public String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof WithId)) {
                return false;
            }
            WithId that = (WithId) other;
            // id is compared as a primitive long and value with String.equals. WithId(1, "a")
            // equals another WithId(1, "a") but not WithId(2, "a").
            return id == that.id && value.equals(that.value);
        }

        @Override
        public int hashCode() {
            // Objects.hash boxes id into a Long before combining, which keeps the hash consistent
            // with equals.
            return Objects.hash(id, value);
        }

        @Override
        public String toString() {
            return "WithId(id=" + id + ", value=" + value + ")";
        }
    }
}
