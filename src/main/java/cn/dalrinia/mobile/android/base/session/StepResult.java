/*
 * Represents a third-party login step result as one of three permitted cases: the shared Idle
 * marker, Advanced wrapping a LoginSession2 snapshot, or Rejected naming a
 * ThirdPartyLoginFailureKind. The permits clause closes the set, so a switch over these three is
 * exhaustive. Advanced and Rejected are immutable, reject null at construction, and base equality,
 * hash and text on their one field.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.Intrinsics;

import unnamed.LoginSession2;
import android.annotation.NonNull;
import android.annotation.Nullable;

/** Outcome of a third-party login step. */
public sealed interface StepResult permits StepResult.Idle, StepResult.Advanced, StepResult.Rejected {
    /** No step has produced a result yet. */
    final class Idle implements StepResult {
        /**
         * Idle keeps Object identity equality, so reuse EMPTY or test with instanceof; a fresh
         * Idle() never equals it.
         */
        @NonNull
        public static final Idle EMPTY = new Idle(0);

        public Idle() {
        }

        public Idle(int i) {
        }
    }

    /** The step advanced to a new snapshot. */
    final class Advanced implements StepResult {
        @NonNull
        public final LoginSession2 snapshot;

        @NonNull
        public final LoginSession2 getSnapshot() {
            return this.snapshot;
        }

        /**
         * getClass on a null snapshot throws NullPointerException, so snapshot is never null
         * afterwards.
         */
        public Advanced(@NonNull LoginSession2 snapshot) {
            snapshot.getClass();
            this.snapshot = snapshot;
        }

        /**
         * Bit 1 of mask set keeps result.snapshot; mask 0 uses the given snapshot, for example
         * copy$default(r, s, 0, null) returns an Advanced holding s.
         */
        public static StepResult.Advanced copy$default(StepResult.Advanced result, LoginSession2 snapshot, int mask, Object marker) {
            return result.copy((mask & 1) != 0 ? result.snapshot : snapshot);
        }

        @NonNull
        public final LoginSession2 component1() {
            return this.snapshot;
        }

        @NonNull
        public final StepResult.Advanced copy(@NonNull LoginSession2 snapshot) {
            snapshot.getClass();
            return new StepResult.Advanced(snapshot);
        }

        /**
         * Equal only to another Advanced whose snapshot matches by Intrinsics.areEqual; hashCode
         * uses the same snapshot.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StepResult.Advanced)) {
                return false;
            }
            StepResult.Advanced other = (StepResult.Advanced) o;
            if (!Intrinsics.areEqual(this.snapshot, other.snapshot)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return this.snapshot.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Advanced(snapshot=" + this.snapshot + ")";
        }
    }

    /** The step failed with a failure kind. */
    final class Rejected implements StepResult {
        @NonNull
        public final ThirdPartyLoginFailureKind kind;

        @NonNull
        public final ThirdPartyLoginFailureKind getKind() {
            return this.kind;
        }

        /**
         * A null kind throws NullPointerException through getClass before the field is set.
         */
        public Rejected(@NonNull ThirdPartyLoginFailureKind kind) {
            kind.getClass();
            this.kind = kind;
        }

        public static StepResult.Rejected copy$default(StepResult.Rejected result, ThirdPartyLoginFailureKind kind, int mask, Object marker) {
            return result.copy((mask & 1) != 0 ? result.kind : kind);
        }

        @NonNull
        public final ThirdPartyLoginFailureKind component1() {
            return this.kind;
        }

        @NonNull
        public final StepResult.Rejected copy(@NonNull ThirdPartyLoginFailureKind kind) {
            kind.getClass();
            return new StepResult.Rejected(kind);
        }

        /**
         * Enum constants are single instances, so == on kind is enough here.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof StepResult.Rejected)) {
                return false;
            }
            StepResult.Rejected other = (StepResult.Rejected) o;
            return this.kind == other.kind;
        }

        /**
         * Enum hashCode is identity based, so it is stable within a process but may differ between
         * runs.
         */
        @Override
        public int hashCode() {
            return this.kind.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Failed(kind=" + this.kind + ")";
        }
    }
}
