/*
 * Models the outcome of obtaining a session lease as one of two final subclasses: Available wraps
 * a SessionLease and Failed wraps a LoginFailure. The sealed permits clause keeps any other
 * subclass out. Each subclass is an immutable value whose single field is set in its constructor
 * and exposed through a getter and component1. That field alone drives equals, hashCode and
 * toString, so two states are equal when their payloads are.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SessionLease;
import unnamed.LoginFailure;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 租约获取状态：可用（携带租约）或失败（携带失败信息）。
 */
public abstract sealed class LeaseState permits LeaseState.Available, LeaseState.Failed {
    public LeaseState() {
    }

    public LeaseState(DefaultConstructorMarker marker) {
    }

    /**
     * Both subclasses call this constructor with 0. The int is ignored, so it behaves like the
     * no-argument constructor.
     */
    public LeaseState(int unused) {
    }

    public static final class Available extends LeaseState {
        @NonNull
        public final SessionLease lease;

        public Available(@NonNull SessionLease lease) {
            super(0);
            this.lease = lease;
        }

        /**
         * Bit 1 of mask selects the current lease. For example, copy$default(a, x, 1, null)
         * returns a new Available holding a.lease and ignores x, while mask 0 puts x into the
         * copy.
         */
        public static Available copy$default(Available available, SessionLease lease, int mask, Object unused) {
            return available.copy((mask & 1) != 0 ? available.lease : lease);
        }

        @NonNull
        public final SessionLease component1() {
            return this.lease;
        }

        @NonNull
        public final Available copy(@NonNull SessionLease lease) {
            return new Available(lease);
        }

        @NonNull
        public final SessionLease getLease() {
            return this.lease;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Available)) {
                return false;
            }
            Available other = (Available) o;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls the lease's own
            // equals, so equality follows SessionLease's definition.
            if (!Intrinsics.areEqual(this.lease, other.lease)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.lease.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Available(lease=" + this.lease + ")";
        }
    }

    /**
     * Failed holds a LoginFailure, while LoginResult.Failure holds a LoginFailureKind. The two are not
     * interchangeable.
     */
    public static final class Failed extends LeaseState {
        @NonNull
        public final LoginFailure failure;

        public Failed(@NonNull LoginFailure failure) {
            super(0);
            this.failure = failure;
        }

        /**
         * Uses the same mask rule as Available.copy$default: bit 1 keeps failed.failure, and mask
         * 0 uses the passed failure.
         */
        public static Failed copy$default(Failed failed, LoginFailure failure, int mask, Object unused) {
            return failed.copy((mask & 1) != 0 ? failed.failure : failure);
        }

        @NonNull
        public final LoginFailure component1() {
            return this.failure;
        }

        @NonNull
        public final Failed copy(@NonNull LoginFailure failure) {
            return new Failed(failure);
        }

        @NonNull
        public final LoginFailure getFailure() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Failed)) {
                return false;
            }
            Failed other = (Failed) o;
            // Failures are compared null-safely with their own equals, and hashCode below uses the
            // same field, so equal states hash alike.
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
