/*
 * Models the two outcomes of creating a flow as a closed hierarchy: Created carries a
 * SessionClient2 and Broken carries a LoginFailure. Both subclasses are immutable holders whose
 * equality, hash and text depend only on their single field, and both reject null at construction.
 * With no permits clause, Java permits only the subclasses declared in this file, so a switch over
 * Created and Broken covers every case.
 */
package cn.dalrinia.mobile.android.base.session;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import unnamed.LoginFailure;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionClient2;

/** Result of creating a flow: either the created flow or its failure. */
public abstract sealed class FlowState {
    /**
     * All three constructors do nothing; subclasses reach this class through the int form with
     * super(0), so the argument carries no meaning.
     */
    public FlowState() {
    }

    public FlowState(DefaultConstructorMarker marker) {
    }

    public FlowState(int i) {
    }

    /** A newly created flow. */
    public static final class Created extends FlowState {
        @NonNull
        public final SessionClient2 flow;

        @NonNull
        public final SessionClient2 getFlow() {
            return this.flow;
        }

        public Created(@NonNull SessionClient2 flow) {
            super(0);
            // A null flow throws NullPointerException here.
            flow.getClass();
            this.flow = flow;
        }

        /**
         * Bit 1 of mask set keeps this state's flow, otherwise the given flow is used; for example
         * mask 1 returns a new Created holding state.flow, and mask 0 one holding the passed flow,
         * which must be non-null.
         */
        public static FlowState.Created copy$default(FlowState.Created state, SessionClient2 flow, int mask, Object marker) {
            return state.copy((mask & 1) != 0 ? state.flow : flow);
        }

        @NonNull
        public final SessionClient2 component1() {
            return this.flow;
        }

        @NonNull
        public final FlowState.Created copy(@NonNull SessionClient2 flow) {
            flow.getClass();
            return new FlowState.Created(flow);
        }

        /**
         * Two Created values are equal when their flows are equal by Intrinsics.areEqual; a Broken
         * is never equal to a Created.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FlowState.Created)) {
                return false;
            }
            FlowState.Created other = (FlowState.Created) o;
            if (!Intrinsics.areEqual(this.flow, other.flow)) {
                return false;
            }
            return true;
        }

        /**
         * Hashes only flow, in step with equals; flow is never null here because the constructor
         * rejects null.
         */
        @Override
        public int hashCode() {
            return this.flow.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Created(flow=" + this.flow + ")";
        }
    }

    /** Creation failed. */
    public static final class Broken extends FlowState {
        @NonNull
        public final LoginFailure failure;

        @NonNull
        public final LoginFailure getFailure() {
            return this.failure;
        }

        public Broken(@NonNull LoginFailure failure) {
            super(0);
            // A null failure throws NullPointerException here.
            failure.getClass();
            this.failure = failure;
        }

        /**
         * Same mask rule as in Created: mask 1 keeps state.failure, mask 0 takes the given
         * failure.
         */
        public static FlowState.Broken copy$default(FlowState.Broken state, LoginFailure failure, int mask, Object marker) {
            return state.copy((mask & 1) != 0 ? state.failure : failure);
        }

        @NonNull
        public final LoginFailure component1() {
            return this.failure;
        }

        @NonNull
        public final FlowState.Broken copy(@NonNull LoginFailure failure) {
            failure.getClass();
            return new FlowState.Broken(failure);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof FlowState.Broken)) {
                return false;
            }
            FlowState.Broken other = (FlowState.Broken) o;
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
