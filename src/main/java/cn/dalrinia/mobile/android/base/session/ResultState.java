/*
 * Models three outcomes as a closed set: shared Unset and Unchanged markers, and Denied carrying a
 * LoginFailure. With no permits clause, Java admits only the implementations nested in this file,
 * so those three cover every case.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.Intrinsics;

import unnamed.LoginFailure;
import android.annotation.NonNull;
import android.annotation.Nullable;

/** State that is unset, unchanged or a failure. */
public sealed interface ResultState {
    final class Unset implements ResultState {
        /**
         * Unset keeps Object identity equality, so code should reuse EMPTY or test with
         * instanceof; a new Unset() is not equal to EMPTY.
         */
        @NonNull
        public static final Unset EMPTY = new Unset(0);

        public Unset() {
        }

        public Unset(int i) {
        }
    }

    final class Unchanged implements ResultState {
        /**
         * Same identity rule as Unset: compare with instanceof or against this shared instance.
         */
        @NonNull
        public static final Unchanged EMPTY = new Unchanged(0);

        public Unchanged() {
        }

        public Unchanged(int i) {
        }
    }

    /** Carries a failure. */
    final class Denied implements ResultState {
        @NonNull
        public final LoginFailure failure;

        @NonNull
        public final LoginFailure getFailure() {
            return this.failure;
        }

        public Denied(@NonNull LoginFailure failure) {
            failure.getClass();
            this.failure = failure;
        }

        /**
         * Bit 1 of mask set keeps state.failure; mask 0 substitutes the passed failure, which must
         * be non-null.
         */
        public static ResultState.Denied copy$default(ResultState.Denied state, LoginFailure failure, int mask, Object marker) {
            return state.copy((mask & 1) != 0 ? state.failure : failure);
        }

        @NonNull
        public final LoginFailure component1() {
            return this.failure;
        }

        @NonNull
        public final ResultState.Denied copy(@NonNull LoginFailure failure) {
            failure.getClass();
            return new ResultState.Denied(failure);
        }

        /**
         * Equal only to another Denied whose failure matches by Intrinsics.areEqual, in step with
         * hashCode.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ResultState.Denied)) {
                return false;
            }
            ResultState.Denied other = (ResultState.Denied) o;
            if (!Intrinsics.areEqual(this.failure, other.failure)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Failed(failure=" + this.failure + ")";
        }
    }
}
