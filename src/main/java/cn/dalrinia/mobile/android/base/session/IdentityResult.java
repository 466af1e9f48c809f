/*
 * Defines a two-case outcome: a shared Empty marker or a Failure wrapping a ResumeToken. The
 * interface is not sealed, so code that branches on it cannot assume these are the only
 * implementations.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ResumeToken;

/** Outcome that is either empty or a failure. */
public interface IdentityResult {
    /** Outcome without a failure. */
    final class Empty implements IdentityResult {
        /**
         * Empty keeps Object identity equality, so a new Empty() never equals EMPTY; test with
         * instanceof or reuse EMPTY.
         */
        @NonNull
        public static final Empty EMPTY = new Empty(0);

        public Empty() {
        }

        public Empty(int i) {
        }
    }

    /** Outcome carrying a failure. */
    final class Failure implements IdentityResult {
        @NonNull
        public final ResumeToken failure;

        @NonNull
        public final ResumeToken getFailure() {
            return this.failure;
        }

        public Failure(@NonNull ResumeToken failure) {
            failure.getClass();
            this.failure = failure;
        }

        /**
         * Bit 1 of mask set keeps result.failure; otherwise the passed token is used and must be
         * non-null.
         */
        public static IdentityResult.Failure copy$default(IdentityResult.Failure result, ResumeToken failure, int mask, Object marker) {
            return result.copy((mask & 1) != 0 ? result.failure : failure);
        }

        @NonNull
        public final ResumeToken component1() {
            return this.failure;
        }

        @NonNull
        public final IdentityResult.Failure copy(@NonNull ResumeToken failure) {
            failure.getClass();
            return new IdentityResult.Failure(failure);
        }

        /**
         * Equal when both hold tokens equal by Intrinsics.areEqual; hashCode uses the same token,
         * so the two stay consistent.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof IdentityResult.Failure)) {
                return false;
            }
            IdentityResult.Failure other = (IdentityResult.Failure) o;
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
