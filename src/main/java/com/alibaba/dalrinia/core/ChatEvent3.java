/*
 * Models a small closed set of chat event states: two field-less singletons, Idle and Finished,
 * and Unknown, which wraps a raw string and gives it value semantics through equals, hashCode,
 * copy and component1. Each subclass reaches the base through its int-taking constructor, whose
 * argument is ignored. The companion holders are empty and carry no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityChecks;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * Extended by the nested classes below. Idle and Finished have no fields, so two instances of
 * either can only be told apart by identity.
 */
public abstract class ChatEvent3 {

    @NonNull
    public static final ChatEvent3.Companion2 COMPANION = new ChatEvent3.Companion2(0);

    public ChatEvent3() {
    }

    public ChatEvent3(DefaultConstructorMarker marker) {
    }

    /**
     * The int marker is ignored. It exists so subclasses can call super(0) and select this
     * overload.
     */
    public ChatEvent3(int marker) {
    }

    public static final class Companion2 {

        public Companion2() {
        }

        public Companion2(DefaultConstructorMarker marker) {
        }

        public Companion2(int marker) {
        }
    }

    public static final class Idle extends ChatEvent3 {

        @NonNull
        public static final ChatEvent3.Idle INSTANCE = new ChatEvent3.Idle(0);

        public Idle() {
            super(0);
        }

        /**
         * Behaves the same as the no-argument constructor. The marker only picks the overload used
         * to build INSTANCE.
         */
        public Idle(int marker) {
            super(0);
        }
    }

    public static final class Finished extends ChatEvent3 {

        @NonNull
        public static final ChatEvent3.Finished INSTANCE = new ChatEvent3.Finished(0);

        public Finished() {
            super(0);
        }

        public Finished(int marker) {
            super(0);
        }
    }

    public static final class Unknown extends ChatEvent3 {

        @NonNull
        public static final ChatEvent3.Unknown.Companion COMPANION = new ChatEvent3.Unknown.Companion(0);

        @NonNull
        public final String value;

        /**
         * value is stored as given. It is the single field that equals, hashCode and toString look
         * at.
         */
        public Unknown(@NonNull String value) {
            super(0);
            this.value = value;
        }

        // Bit 0 of the mask means "keep the current value".
        public static ChatEvent3.Unknown copy$default(ChatEvent3.Unknown unknown, String value, int mask, Object marker) {
            // For example, mask 1 ignores the value argument and copies the current string, while
            // mask 0 builds a new Unknown from the argument. The marker parameter is never read.
            return unknown.copy((mask & 1) != 0 ? unknown.value : value);
        }

        @NonNull
        public final String getValue() {
            return value;
        }

        @NonNull
        public final ChatEvent3.Unknown copy(@NonNull String value) {
            return new ChatEvent3.Unknown(value);
        }

        @NonNull
        public final String component1() {
            return value;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            // Identity short-circuit first, then a type check, so objects of any other class,
            // including other ChatEvent3 subclasses, compare unequal.
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatEvent3.Unknown)) {
                return false;
            }
            ChatEvent3.Unknown that = (ChatEvent3.Unknown) other;
            if (!EqualityChecks.areEqual(this.value, that.value)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Derived from value alone, the same single field that equals compares. value is
            // non-null by contract, so there is no null branch.
            return this.value.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            // The builder starts with the prefix, and the appender is given the value and a
            // closing ')' to complete the text.
            return StringAppender.appendStringAndChar(new StringBuilder("Unknown(value="), this.value, ')');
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
