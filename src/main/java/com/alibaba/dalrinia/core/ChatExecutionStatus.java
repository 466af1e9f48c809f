/*
 * Represents an execution status as subclasses of one abstract class. Cancelled, Running and
 * Finished carry no data, and each exposes a shared INSTANCE. Unknown wraps a String and acts as a
 * value class with copy, equals, hashCode and toString. Callers tell the cases apart by type and
 * read Unknown's text through getValue or component1. The Companion objects hold no state.
 */
package com.alibaba.dalrinia.core;

import unnamed.StringAppender;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class ChatExecutionStatus {
    @NonNull
    public static final CompanionFactory Companion = new CompanionFactory(0);

    public ChatExecutionStatus() {
    }

    public ChatExecutionStatus(DefaultConstructorMarker marker) {
    }

    public ChatExecutionStatus(int unused) {
    }

    /**
     * Does not override equals, so comparison is by identity. The shared INSTANCE equals itself,
     * but an object made with new Cancelled() does not equal it. The same holds for Running and
     * Finished.
     */
    public static final class Cancelled extends ChatExecutionStatus {
        @NonNull
        public static final Cancelled INSTANCE = new Cancelled(0);

        public Cancelled() {
            super(0);
        }

        public Cancelled(int unused) {
            super(0);
        }
    }

    public static final class Unknown extends ChatExecutionStatus {
        @NonNull
        public static final CompanionFactory Companion = new CompanionFactory(0);
        @NonNull
        public final String value;

        public Unknown(@NonNull String value) {
            super(0);
            this.value = value;
        }

        /**
         * Bit 0 of mask picks the source of the value. Mask 1 keeps unknown.value and ignores the
         * value argument, while mask 0 uses the argument. The last parameter is not read.
         */
        public static ChatExecutionStatus.Unknown copy$default(ChatExecutionStatus.Unknown unknown, String value, int mask, Object unused) {
            return unknown.copy((mask & 1) != 0 ? unknown.value : value);
        }

        @NonNull
        public final String getValue() {
            return this.value;
        }

        @NonNull
        public final ChatExecutionStatus.Unknown copy(@NonNull String value) {
            return new ChatExecutionStatus.Unknown(value);
        }

        /**
         * Two Unknown objects are equal when Intrinsics.areEqual reports their strings equal.
         * hashCode is built from the same string's hashCode, so equal objects also hash alike.
         */
        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof ChatExecutionStatus.Unknown)) {
                return false;
            } else {
                ChatExecutionStatus.Unknown that = (ChatExecutionStatus.Unknown)other;
                return Intrinsics.areEqual(this.value, that.value);
            }
        }

        @NonNull
        public final String component1() {
            return this.value;
        }

        @Override
        public int hashCode() {
            return this.value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return StringAppender.finish(new StringBuilder("Unknown(value="), this.value, ')');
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

    public static final class Running extends ChatExecutionStatus {
        @NonNull
        public static final Running INSTANCE = new Running(0);

        public Running() {
            super(0);
        }

        public Running(int unused) {
            super(0);
        }
    }

    public static final class Finished extends ChatExecutionStatus {
        @NonNull
        public static final Finished INSTANCE = new Finished(0);

        public Finished() {
            super(0);
        }

        public Finished(int unused) {
            super(0);
        }
    }

    /**
     * Factory held by the static Companion field. Both argument-taking constructors ignore their
     * argument and call the no-argument one, and the class has no fields or methods.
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
