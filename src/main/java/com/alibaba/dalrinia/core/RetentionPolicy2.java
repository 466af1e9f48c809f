/*
 * Represents a policy value as one of several subclasses of one abstract type. Unlimited, Never,
 * Seconds, Milliseconds, Years and Months carry no data, and each offers a shared INSTANCE. Days,
 * Hours and Minutes carry an int count, and Absolute carries a String at. The data-carrying cases
 * are value classes, so two separately built Days(7) compare equal, while the data-free cases
 * compare by identity. No constructor checks its argument.
 */
package com.alibaba.dalrinia.core;

import unnamed.StringAppender;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class RetentionPolicy2 {
    @NonNull
    public static final CompanionFactory Companion = new CompanionFactory(0);

    /**
     * All constructors here have empty bodies and the class has no fields. The int overload that
     * subclasses reach through super(0) does nothing beyond Object construction.
     */
    public RetentionPolicy2() {
    }

    /**
     * The DefaultConstructorMarker argument is ignored; this constructor behaves like the no-argument one.
     */
    public RetentionPolicy2(DefaultConstructorMarker marker) {
    }

    public RetentionPolicy2(int unused) {
    }

    /**
     * Has no fields and keeps Object.equals, so only the INSTANCE object equals INSTANCE. A
     * comparison against it with == or equals will not match an object made with new Unlimited().
     * The same is true of Never, Seconds, Milliseconds, Years and Months.
     */
    public static final class Unlimited extends RetentionPolicy2 {
        @NonNull
        public static final Unlimited INSTANCE = new Unlimited(0);

        public Unlimited() {
            super(0);
        }

        public Unlimited(int unused) {
            super(0);
        }
    }

    public static final class Never extends RetentionPolicy2 {
        @NonNull
        public static final Never INSTANCE = new Never(0);

        public Never() {
            super(0);
        }

        public Never(int unused) {
            super(0);
        }
    }

    /**
     * count is stored exactly as given with no range check, so Days(0) and Days(-1) are both legal
     * objects.
     */
    public static final class Days extends RetentionPolicy2 {
        @NonNull
        public static final CompanionFactory Companion = new CompanionFactory(0);
        public final int count;

        public Days(int count) {
            super(0);
            this.count = count;
        }

        /**
         * Ignores marker and delegates to Days(int), so both constructors produce identical
         * objects.
         */
        public Days(int count, DefaultConstructorMarker marker) {
            this(count);
        }

        /**
         * Bit 0 of mask decides the count. copy$default(d, 9, 1, null) keeps d.count, while mask 0
         * or 2 uses 9 because only the lowest bit is tested. The trailing Object is not read.
         */
        public static RetentionPolicy2.Days copy$default(RetentionPolicy2.Days days, int count, int mask, Object unused) {
            int newCount = (mask & 1) != 0 ? days.count : count;
            return new RetentionPolicy2.Days(newCount);
        }

        public final int getCount() {
            return this.count;
        }

        @NonNull
        public final RetentionPolicy2.Days copy(int count) {
            return new RetentionPolicy2.Days(count);
        }

        /**
         * Equality needs the same subclass and the same count. Days(3) equals Days(3) but not
         * Hours(3) or Minutes(3), because the instanceof check rejects other subclasses.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RetentionPolicy2.Days)) {
                return false;
            } else {
                RetentionPolicy2.Days that = (RetentionPolicy2.Days)other;
                return this.count == that.count;
            }
        }

        public final int component1() {
            return this.count;
        }

        /**
         * Integer.hashCode returns the int itself, so Days(3).hashCode() is 3. Equal counts
         * therefore give equal hashes, as equals requires.
         */
        @Override
        public int hashCode() {
            return Integer.hashCode(this.count);
        }

        /**
         * Prints count as unsigned, so Days(5) shows Days(count=5) and Days(-1) shows
         * Days(count=4294967295). A negative count never appears with a minus sign.
         */
        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Days(count=");
            return builder.append(Integer.toUnsignedString(this.count)).append(')').toString();
        }

        public static final class CompanionFactory {
            public CompanionFactory() {
            }

            public CompanionFactory(DefaultConstructorMarker marker) {
                this();
            }

            public CompanionFactory(int extra) {
                this();
            }
        }
    }

    /**
     * Follows the same rules as Days: count stored unchecked, equality by subclass and count, and
     * a hash equal to count. toString prints count unsigned, so Hours(-2) shows as
     * Hours(count=4294967294).
     */
    public static final class Hours extends RetentionPolicy2 {
        @NonNull
        public static final CompanionFactory Companion = new CompanionFactory(0);
        public final int count;

        public Hours(int count) {
            super(0);
            this.count = count;
        }

        public Hours(int count, DefaultConstructorMarker marker) {
            this(count);
        }

        /**
         * Mask 1 keeps hours.count, and any even mask uses the count argument instead.
         */
        public static RetentionPolicy2.Hours copy$default(RetentionPolicy2.Hours hours, int count, int mask, Object unused) {
            int newCount = (mask & 1) != 0 ? hours.count : count;
            return new RetentionPolicy2.Hours(newCount);
        }

        public final int getCount() {
            return this.count;
        }

        @NonNull
        public final RetentionPolicy2.Hours copy(int count) {
            return new RetentionPolicy2.Hours(count);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RetentionPolicy2.Hours)) {
                return false;
            } else {
                RetentionPolicy2.Hours that = (RetentionPolicy2.Hours)other;
                return this.count == that.count;
            }
        }

        public final int component1() {
            return this.count;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.count);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Hours(count=");
            return builder.append(Integer.toUnsignedString(this.count)).append(')').toString();
        }

        public static final class CompanionFactory {
            public CompanionFactory() {
            }

            public CompanionFactory(DefaultConstructorMarker marker) {
                this();
            }

            public CompanionFactory(int extra) {
                this();
            }
        }
    }

    /**
     * Mirrors Days and Hours apart from its toString prefix. Minutes(60) and Hours(1) are not
     * equal, because equals checks the subclass and never converts between units.
     */
    public static final class Minutes extends RetentionPolicy2 {
        @NonNull
        public static final CompanionFactory Companion = new CompanionFactory(0);
        public final int count;

        public Minutes(int count) {
            super(0);
            this.count = count;
        }

        public Minutes(int count, DefaultConstructorMarker marker) {
            this(count);
        }

        /**
         * Only bit 0 of mask is tested, so mask 3 keeps minutes.count and mask 0 takes the
         * argument.
         */
        public static RetentionPolicy2.Minutes copy$default(RetentionPolicy2.Minutes minutes, int count, int mask, Object unused) {
            int newCount = (mask & 1) != 0 ? minutes.count : count;
            return new RetentionPolicy2.Minutes(newCount);
        }

        public final int getCount() {
            return this.count;
        }

        @NonNull
        public final RetentionPolicy2.Minutes copy(int count) {
            return new RetentionPolicy2.Minutes(count);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RetentionPolicy2.Minutes)) {
                return false;
            } else {
                RetentionPolicy2.Minutes that = (RetentionPolicy2.Minutes)other;
                return this.count == that.count;
            }
        }

        public final int component1() {
            return this.count;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(this.count);
        }

        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Minutes(count=");
            return builder.append(Integer.toUnsignedString(this.count)).append(')').toString();
        }

        public static final class CompanionFactory {
            public CompanionFactory() {
            }

            public CompanionFactory(DefaultConstructorMarker marker) {
                this();
            }

            public CompanionFactory(int extra) {
                this();
            }
        }
    }

    public static final class Seconds extends RetentionPolicy2 {
        @NonNull
        public static final Seconds INSTANCE = new Seconds(0);

        public Seconds() {
            super(0);
        }

        public Seconds(int unused) {
            super(0);
        }
    }

    public static final class Milliseconds extends RetentionPolicy2 {
        @NonNull
        public static final Milliseconds INSTANCE = new Milliseconds(0);

        public Milliseconds() {
            super(0);
        }

        public Milliseconds(int unused) {
            super(0);
        }
    }

    /**
     * The only case holding a String rather than an int count. Like the others it stores its
     * argument unchecked and offers copy, copy$default and component1.
     */
    public static final class Absolute extends RetentionPolicy2 {
        @NonNull
        public static final CompanionFactory Companion = new CompanionFactory(0);
        @NonNull
        public final String at;

        public Absolute(@NonNull String at) {
            super(0);
            this.at = at;
        }

        /**
         * Mask 1 keeps absolute.at, and mask 0 passes the at argument to copy.
         */
        public static RetentionPolicy2.Absolute copy$default(RetentionPolicy2.Absolute absolute, String at, int mask, Object unused) {
            return absolute.copy((mask & 1) != 0 ? absolute.at : at);
        }

        @NonNull
        public final String getAt() {
            return this.at;
        }

        @NonNull
        public final RetentionPolicy2.Absolute copy(@NonNull String at) {
            return new RetentionPolicy2.Absolute(at);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof RetentionPolicy2.Absolute)) {
                return false;
            } else {
                RetentionPolicy2.Absolute that = (RetentionPolicy2.Absolute)other;
                // Two Absolute values match when Intrinsics.areEqual reports their at strings match; identity is
                // checked first.
                return Intrinsics.areEqual(this.at, that.at);
            }
        }

        @NonNull
        public final String component1() {
            return this.at;
        }

        /**
         * Equal at strings give equal String hash codes, so hashCode agrees with equals.
         */
        @Override
        public int hashCode() {
            return this.at.hashCode();
        }

        /**
         * Builds the text through StringAppender.finish with the at string and a closing ')'.
         * Unlike Days, it does no unsigned number conversion.
         */
        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Absolute(at="), this.at, ')');
        }

        public static final class CompanionFactory {
            public CompanionFactory() {
            }

            public CompanionFactory(int extra) {
                this();
            }

            public CompanionFactory(DefaultConstructorMarker extra) {
                this();
            }
        }
    }

    public static final class Years extends RetentionPolicy2 {
        @NonNull
        public static final Years INSTANCE = new Years(0);

        public Years() {
            super(0);
        }

        public Years(int unused) {
            super(0);
        }
    }

    public static final class Months extends RetentionPolicy2 {
        @NonNull
        public static final Months INSTANCE = new Months(0);

        public Months() {
            super(0);
        }

        public Months(int unused) {
            super(0);
        }
    }

    /**
     * Stateless holder behind the top-level Companion field. Its int and marker constructors
     * ignore their argument and call the no-argument one.
     */
    public static final class CompanionFactory {
        public CompanionFactory() {
        }

        public CompanionFactory(int extra) {
            this();
        }

        public CompanionFactory(DefaultConstructorMarker extra) {
            this();
        }
    }
}
