/*
 * Represents a chat result as one of four cases. Done, Idle and Running carry no data and are
 * exposed as shared INSTANCE objects, while Failed wraps a non-null DesktopRemoteChatFailure.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class ChatOutcome2 {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatOutcome2() {
    }

    public ChatOutcome2(DefaultConstructorMarker marker) {
    }

    public ChatOutcome2(int i) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }

    public static final class Done extends ChatOutcome2 {
        /**
         * Done does not override equals, so only the same object compares equal; comparisons
         * should use INSTANCE rather than newly built objects.
         */
        @NonNull
        public static final Done INSTANCE = new Done(0);

        public Done() {
            super(0);
        }

        public Done(int i) {
            super(0);
        }
    }

    public static final class Failed extends ChatOutcome2 {
        @NonNull
        public static final Companion Companion = new Companion(0);

        @NonNull
        public final DesktopRemoteChatFailure failure;

        public Failed(@NonNull DesktopRemoteChatFailure failure) {
            super(0);
            // A null failure throws NullPointerException here.
            failure.getClass();
            this.failure = failure;
        }

        public static Failed copy$default(Failed failed, DesktopRemoteChatFailure failure, int mask, Object marker) {
            // Mask bit 1 keeps this failure; mask 0 takes the argument.
            return failed.copy((mask & 1) != 0 ? failed.failure : failure);
        }

        @NonNull
        public final DesktopRemoteChatFailure component1() {
            return this.failure;
        }

        @NonNull
        public final Failed copy(@NonNull DesktopRemoteChatFailure failure) {
            failure.getClass();
            return new Failed(failure);
        }

        @NonNull
        public final DesktopRemoteChatFailure getFailure() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Failed)) {
                return false;
            }
            Failed failed = (Failed) other;
            // Equality is by identity: two Failed values match only when they hold the very same
            // failure instance.
            return this.failure == failed.failure;
        }

        @Override
        public int hashCode() {
            // Hash comes from the failure's own hashCode.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Failed(failure=" + this.failure + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Idle extends ChatOutcome2 {
        /**
         * Like Done, equality is identity only, so the shared INSTANCE is the value to compare
         * with.
         */
        @NonNull
        public static final Idle INSTANCE = new Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int i) {
            super(0);
        }
    }

    public static final class Running extends ChatOutcome2 {
        /**
         * Same identity-only equality as Done and Idle.
         */
        @NonNull
        public static final Running INSTANCE = new Running(0);

        public Running() {
            super(0);
        }

        public Running(int i) {
            super(0);
        }
    }
}
