/*
 * Describes a chat limit as either Unlimited, a stateless singleton, or Multiple, which holds an
 * int maximum. Multiple is an immutable value: equality and hashing use maximum alone, and the
 * copy helpers return new instances.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.UIntFormatter;

public abstract class ChatLimit {

    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatLimit() {}

    public ChatLimit(DefaultConstructorMarker marker) {}

    public ChatLimit(int i) {}

    public static final class Companion {

        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }

    public static final class Unlimited extends ChatLimit {

        /**
         * Unlimited keeps no state and does not override equals, so it is recognised by identity
         * with this INSTANCE.
         */
        @NonNull
        public static final Unlimited INSTANCE = new Unlimited(0);

        public Unlimited() {
            
            super(0);
        }

        public Unlimited(int i) {
            super(0);
        }
    }

    public static final class Multiple extends ChatLimit {

        @NonNull
        public static final Companion Companion = new Companion(0);

        /**
         * No range check is made; a zero or negative maximum is stored as given.
         */
        public final int maximum;

        public Multiple(int maximum) {
            
            super(0);
            this.maximum = maximum;
        }

        /**
         * Delegates to the single-argument constructor; the marker is ignored.
         */
        public Multiple(int maximum, DefaultConstructorMarker marker) {
            this(maximum);
        }

        public final int getMaximum() {
            return this.maximum;
        }

        @NonNull
        public final Multiple copy(int maximum) {
            return new Multiple(maximum);
        }

        /**
         * When bit 0 of mask is set, the original's maximum replaces the argument:
         * copyWithDefaults(m, 7, 1, null) on Multiple(3) yields Multiple(3), while mask 0 yields
         * Multiple(7).
         */
        public static Multiple copyWithDefaults(Multiple original, int maximum, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                maximum = original.maximum;
            }
            return new Multiple(maximum);
        }

        @Override
        @NonNull
        public String toString() {
            final StringBuilder sb = new StringBuilder("Multiple(maximum=");
            return UIntFormatter.formatUInt(maximum, sb, ')');
        }

        public final int component1() {
            return this.maximum;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) return true;
            if (!(other instanceof Multiple)) return false;
            final Multiple that = (Multiple) other;
            return this.maximum == that.maximum;
        }

        @Override
        public int hashCode() {
            // Integer.hashCode returns the value itself, so Multiple(5) hashes to 5, consistent
            // with equals comparing maximum alone.
            return Integer.hashCode(this.maximum);
        }

        public static final class Companion {

            public Companion() {}

            public Companion(DefaultConstructorMarker marker) {}

            public Companion(int i) {}
        }
    }

}
