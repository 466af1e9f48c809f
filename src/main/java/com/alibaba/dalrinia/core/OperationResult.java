/*
 * Represents the outcome of an operation as one of three subclasses: OperationSuccess and
 * OperationCancelled are data-free singletons, and OperationFailed carries a QueryFailure. Only
 * OperationFailed defines equals, hashCode, toString and copy, all based on its single failure
 * field. The Companion classes hold no members, and the int and DefaultConstructorMarker
 * constructor overloads just delegate to the no-argument forms.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.QueryFailure;

public abstract class OperationResult {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public OperationResult() {
    }

    public OperationResult(DefaultConstructorMarker marker) {
    }

    public OperationResult(int unused) {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int unused) {
            this();
        }
    }

    public static final class OperationSuccess extends OperationResult {
        @NonNull
        public static final OperationSuccess INSTANCE = new OperationSuccess(0);

        public OperationSuccess() {
            super(0);
        }

        public OperationSuccess(int unused) {
            this();
        }
    }

    public static final class OperationFailed extends OperationResult {
        @NonNull
        public final QueryFailure failure;
        @NonNull
        public static final Companion Companion = new Companion(0);

        /**
         * getClass() on the argument throws NullPointerException if failure is null, so every
         * OperationFailed holds a non-null failure.
         */
        public OperationFailed(@NonNull QueryFailure failure) {
            super(0);
            failure.getClass();
            this.failure = failure;
        }

        /**
         * Bit 0 of i selects the default: with i = 1 the copy keeps operationFailed.failure and
         * ignores queryFailure, and with i = 0 it uses queryFailure as given.
         */
        public static OperationFailed copy(OperationFailed operationFailed, QueryFailure queryFailure, int i, Object obj) {
            if ((i & 1) != 0) {
                queryFailure = operationFailed.failure;
            }
            return operationFailed.copy(queryFailure);
        }

        @NonNull
        public final QueryFailure getFailure() {
            return this.failure;
        }

        @NonNull
        public final OperationFailed copy(@NonNull QueryFailure failure) {
            failure.getClass();
            return new OperationFailed(failure);
        }

        /**
         * Returns the same field as getFailure; the two getters are interchangeable.
         */
        @NonNull
        public final QueryFailure getError() {
            return this.failure;
        }

        @Override
        public final boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OperationFailed)) {
                return false;
            }
            OperationFailed other = (OperationFailed) o;
            // Equality rests only on the failure value, so two OperationFailed objects wrapping
            // equal failures are equal, and hashCode below uses the same field to stay consistent.
            if (!Intrinsics.areEqual(failure, other.failure)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return failure.hashCode();
        }

        @Override
        @NonNull
        public final String toString() {
            // The text begins with "Failed", not the class name, for example Failed(failure=X)
            // where X is the failure's own toString.
            return "Failed(failure=" + failure + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public Companion(int unused) {
                this();
            }
        }
    }

    public static final class OperationCancelled extends OperationResult {
        /**
         * Like OperationSuccess, this has no equals override, so code that checks for cancellation
         * by equality only matches INSTANCE.
         */
        @NonNull
        public static final OperationCancelled INSTANCE = new OperationCancelled(0);

        public OperationCancelled() {
            super(0);
        }

        public OperationCancelled(int unused) {
            this();
        }
    }
}
