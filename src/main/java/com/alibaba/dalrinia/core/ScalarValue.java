/*
 * Represents a single typed scalar as one of five variants, each holding one final value: a
 * String, a signed long, an unsigned number kept in a long, a double or a boolean. Each variant
 * gives data-class style access through component1, getValue, copy, copyDefault, equals, hashCode
 * and toString. Equality needs both the same variant and the same value: SIGNED(5) and UNSIGNED(5)
 * never compare equal, because each equals first checks its own class. The Companion objects and
 * marker constructors carry no state.
 */
package com.alibaba.dalrinia.core;

import unnamed.BooleanAppender;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DoubleAppender;
import unnamed.EqualityUtils;
import unnamed.LongAppender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import unnamed.StringAppendUtil2;

/**
 * The base holds no fields and its constructors do nothing, so all state lives in the nested
 * variants.
 */
public abstract class ScalarValue {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ScalarValue() {
    }

    public ScalarValue(DefaultConstructorMarker marker) {
    }

    public ScalarValue(int marker) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }

    /**
     * String variant; value is declared non-null and backs equals, hashCode and toString.
     */
    public static final class STRING extends ScalarValue {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final String value;

        public STRING(@NonNull String value) {
            super(0);
            this.value = value;
        }

        /**
         * If bit 0 of mask is set, the source's value is kept and the value argument is ignored;
         * otherwise the argument is used. Example: on STRING("a") with "b", mask 1 gives
         * STRING("a") and mask 0 gives STRING("b").
         */
        public static STRING copyDefault(STRING source, String value, int mask, Object marker) {
            return source.copy((mask & 1) != 0 ? source.value : value);
        }

        @NonNull
        public final String component1() {
            return this.value;
        }

        @NonNull
        public final String getValue() {
            return this.value;
        }

        @NonNull
        public final STRING copy(@NonNull String value) {
            return new STRING(value);
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.append(new StringBuilder("String(value="), this.value, ')');
        }

        @Override
        public int hashCode() {
            // Hashes only the string, matching equals, which compares only value; this relies on
            // value being non-null.
            return this.value.hashCode();
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof STRING)) {
                return false;
            } else {
                STRING that = (STRING) other;
                return EqualityUtils.areEqual(this.value, that.value);
            }
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Signed 64-bit variant.
     */
    public static final class SIGNED extends ScalarValue {
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final long value;

        public SIGNED(long value) {
            super(0);
            this.value = value;
        }

        public static SIGNED copyDefault(SIGNED source, long value, int mask, Object marker) {
            // Same mask rule as STRING: on SIGNED(3) with value 9, mask 1 returns SIGNED(3) and
            // mask 0 returns SIGNED(9).
            long copied = (mask & 1) != 0 ? source.value : value;
            return new SIGNED(copied);
        }

        public final long component1() {
            return this.value;
        }

        public final long getValue() {
            return this.value;
        }

        @NonNull
        public final SIGNED copy(long value) {
            return new SIGNED(value);
        }

        @Override
        @NonNull
        public String toString() {
            return LongAppender.append(new StringBuilder("Signed(value="), this.value, ')');
        }

        @Override
        public int hashCode() {
            // Long.hashCode mixes the high and low 32 bits, so values differing only in the upper
            // half still hash differently.
            return Long.hashCode(this.value);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof SIGNED)) {
                return false;
            } else {
                SIGNED that = (SIGNED) other;
                return this.value == that.value;
            }
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int marker) {
            }
        }
    }

    /**
     * Stores the same long as SIGNED, but its separate class keeps the two apart in equals.
     * getValue returns the raw long, so a value with its top bit set is negative there.
     */
    public static final class UNSIGNED extends ScalarValue {
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final long value;

        public UNSIGNED(long value) {
            super(0);
            this.value = value;
        }

        /**
         * Ignores the marker and delegates to the one-argument constructor.
         */
        public UNSIGNED(long value, DefaultConstructorMarker marker) {
            this(value);
        }

        public static UNSIGNED copyDefault(UNSIGNED source, long value, int mask, Object marker) {
            long copied = (mask & 1) != 0 ? source.value : value;
            return new UNSIGNED(copied);
        }

        public final long component1() {
            return this.value;
        }

        public final long getValue() {
            return this.value;
        }

        @NonNull
        public final UNSIGNED copy(long value) {
            return new UNSIGNED(value);
        }

        // the value is printed as an unsigned decimal number
        @Override
        @NonNull
        public String toString() {
            StringBuilder builder = new StringBuilder("Unsigned(value=");
            return StringAppendUtil2.appendFormatted(this.value, 10, builder, ')');
        }

        @Override
        public int hashCode() {
            return Long.hashCode(this.value);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof UNSIGNED)) {
                return false;
            } else {
                UNSIGNED that = (UNSIGNED) other;
                // Comparing raw bits gives exact equality for the whole unsigned range, including
                // values past Long.MAX_VALUE.
                return this.value == that.value;
            }
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int marker) {
            }
        }
    }

    public static final class FLOAT extends ScalarValue {
        @NonNull
        public static final Companion Companion = new Companion(0);
        /**
         * Double variant; its equality follows Double.compare, not the == operator.
         */
        public final double value;

        public FLOAT(double value) {
            super(0);
            this.value = value;
        }

        public static FLOAT copyDefault(FLOAT source, double value, int mask, Object marker) {
            double copied = (mask & 1) != 0 ? source.value : value;
            return new FLOAT(copied);
        }

        public final double component1() {
            return this.value;
        }

        public final double getValue() {
            return this.value;
        }

        @NonNull
        public final FLOAT copy(double value) {
            return new FLOAT(value);
        }

        @Override
        @NonNull
        public String toString() {
            return DoubleAppender.append(new StringBuilder("Float(value="), this.value, ')');
        }

        @Override
        public int hashCode() {
            // Double.hashCode derives from the bit pattern, consistent with the Double.compare
            // test in equals.
            return Double.hashCode(this.value);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FLOAT)) {
                return false;
            } else {
                FLOAT that = (FLOAT) other;
                // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, whereas == would
                // do the opposite. That keeps equals consistent with hashCode.
                return Double.compare(this.value, that.value) == 0;
            }
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int marker) {
            }
        }
    }

    public static final class BOOLEAN extends ScalarValue {
        @NonNull
        public static final Companion Companion = new Companion(0);
        public final boolean value;

        public BOOLEAN(boolean value) {
            super(0);
            this.value = value;
        }

        public static BOOLEAN copyDefault(BOOLEAN source, boolean value, int mask, Object marker) {
            // Same mask rule: bit 0 set keeps the source's flag, otherwise the argument is used.
            boolean copied = (mask & 1) != 0 ? source.value : value;
            return new BOOLEAN(copied);
        }

        public final boolean component1() {
            return this.value;
        }

        public final boolean getValue() {
            return this.value;
        }

        @NonNull
        public final BOOLEAN copy(boolean value) {
            return new BOOLEAN(value);
        }

        @Override
        @NonNull
        public String toString() {
            return BooleanAppender.append(new StringBuilder("Boolean(value="), this.value, ')');
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode gives 1231 for true and 1237 for false.
            return Boolean.hashCode(this.value);
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof BOOLEAN)) {
                return false;
            } else {
                BOOLEAN that = (BOOLEAN) other;
                return this.value == that.value;
            }
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int marker) {
            }
        }
    }
}
