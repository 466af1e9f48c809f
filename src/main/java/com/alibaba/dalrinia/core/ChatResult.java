/*
 * Models the outcome of a chat query as a closed set of cases. Idle, Pending and Cancelled carry
 * no data and are used through their shared INSTANCE singletons, while Failed wraps a
 * QueryFailure. Failed has value semantics: equals, hashCode, toString, copy and component1 all
 * work from its single failure field. Code that consumes a result tells the cases apart by type
 * checks, so adding a case means updating every such check.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.QueryFailure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Subclasses all call the int constructor with 0, which does nothing; the argument only picks
 * which constructor overload runs.
 */
public abstract class ChatResult {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public ChatResult() {
    }

    public ChatResult(DefaultConstructorMarker defaultMarker) {
        this();
    }

    public ChatResult(int i) {
    }

    /**
     * Idle does not override equals, so two Idle objects are equal only when they are the same
     * object; compare against INSTANCE rather than building new ones.
     */
    public static final class Idle extends ChatResult {
        @NonNull
        public static final Idle INSTANCE = new Idle(0);

        public Idle() {
            super(0);
        }

        public Idle(int i) {
            super(0);
        }
    }

    /**
     * Like Idle, equality is by identity, so only the shared INSTANCE reliably matches itself.
     */
    public static final class Pending extends ChatResult {
        @NonNull
        public static final Pending INSTANCE = new Pending(0);

        public Pending() {
            super(0);
        }

        public Pending(int i) {
            super(0);
        }
    }

    /**
     * Equality is by identity as with the other data-less cases.
     */
    public static final class Cancelled extends ChatResult {
        @NonNull
        public static final Cancelled INSTANCE = new Cancelled(0);

        public Cancelled() {
            super(0);
        }

        public Cancelled(int i) {
            super(0);
        }
    }

    /**
     * Two Failed values are equal when their failures are equal, so they can be compared or used
     * as map keys by content.
     */
    public static final class Failed extends ChatResult {
        @NonNull
        public static final Companion Companion = new Companion(0);
        @NonNull
        public final QueryFailure failure;

        public Failed(@NonNull QueryFailure failure) {
            super(0);
            this.failure = failure;
        }

        /**
         * Bit 0 of i picks the field: with i = 1 the result copies failed.failure and ignores
         * queryFailure, and with i = 0 it uses queryFailure.
         */
        public static Failed copyWithDefaults(Failed failed, QueryFailure queryFailure, int i, Object obj) {

            return failed.copy((i & 1) != 0 ? failed.failure : queryFailure);
        }

        @NonNull
        public final QueryFailure getFailure() {
            return this.failure;
        }

        @NonNull
        public final Failed copy(@NonNull QueryFailure failure) {
            return new Failed(failure);
        }

        @NonNull
        public final QueryFailure component1() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Failed)) {
                return false;
            }
            Failed failed = (Failed) obj;

            // Intrinsics.areEqual also treats two nulls as equal, then defers to the failure's own
            // equals.
            return Intrinsics.areEqual(this.failure, failed.failure);
        }

        @Override
        public int hashCode() {
            // Matches equals, so equal failures always give equal hash codes.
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

            public Companion(DefaultConstructorMarker defaultMarker) {
                this();
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
