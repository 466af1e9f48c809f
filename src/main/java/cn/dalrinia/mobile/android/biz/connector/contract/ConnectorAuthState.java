/*
 * Models the authorization flow of a connector as a closed set of states. Nine of them carry no
 * data and are each exposed as a shared INSTANCE. FailureState is the only one with data: the
 * ConnectorFailureDisplay reason. The nine stateless subclasses keep Object equality, so two of
 * them match only when they are the same object, which holds as long as INSTANCE is used.
 * FailureState compares by value, so two failures with the same reason are equal and hash alike.
 */
package cn.dalrinia.mobile.android.biz.connector.contract;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class ConnectorAuthState {
    public ConnectorAuthState() {
    }

    /**
     * The marker argument only selects this overload; its value is ignored and the no-argument
     * constructor runs.
     */
    public ConnectorAuthState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Every subclass constructor calls this overload with 0; the int is ignored and no state is
     * set.
     */
    public ConnectorAuthState(int marker) {
    }

    /**
     * Has no fields and no equals, so a freshly built LoadingState is not equal to INSTANCE; the
     * same holds for the other stateless states.
     */
    public static final class LoadingState extends ConnectorAuthState {
        @NonNull
        public static final LoadingState INSTANCE = new LoadingState(0);

        public LoadingState() {
            super(0);
        }

        public LoadingState(int marker) {
            super(0);
        }
    }

    public static final class IdleState extends ConnectorAuthState {
        @NonNull
        public static final IdleState INSTANCE = new IdleState(0);

        public IdleState() {
            super(0);
        }

        public IdleState(int marker) {
            super(0);
        }
    }

    public static final class ReadyState extends ConnectorAuthState {
        @NonNull
        public static final ReadyState INSTANCE = new ReadyState(0);

        public ReadyState() {
            super(0);
        }

        public ReadyState(int marker) {
            super(0);
        }
    }

    public static final class ConnectingState extends ConnectorAuthState {
        @NonNull
        public static final ConnectingState INSTANCE = new ConnectingState(0);

        public ConnectingState() {
            super(0);
        }

        public ConnectingState(int marker) {
            super(0);
        }
    }

    public static final class RefreshingState extends ConnectorAuthState {
        @NonNull
        public static final RefreshingState INSTANCE = new RefreshingState(0);

        public RefreshingState() {
            super(0);
        }

        public RefreshingState(int marker) {
            super(0);
        }
    }

    public static final class SuccessState extends ConnectorAuthState {
        @NonNull
        public static final SuccessState INSTANCE = new SuccessState(0);

        public SuccessState() {
            super(0);
        }

        public SuccessState(int marker) {
            super(0);
        }
    }

    /**
     * Carries the failure reason and, unlike the other states, has value-based equality.
     */
    public static final class FailureState extends ConnectorAuthState {
        @NonNull
        public final ConnectorFailureDisplay failure;

        public FailureState(@NonNull ConnectorFailureDisplay failureDisplay) {
            super(0);
            this.failure = failureDisplay;
        }

        /**
         * Bit 0 of i decides the reason: if it is set, the passed failure is replaced by
         * what.failure. For example, copyWithDefaults(s, OFFLINE, 1, null) copies s's own reason,
         * while i = 0 yields Failure(failure=OFFLINE).
         */
        public static FailureState copyWithDefaults(FailureState what, ConnectorFailureDisplay failure, int i, Object o) {
            if ((i & 1) != 0) {
                failure = what.failure;
            }
            return what.copy(failure);
        }

        @NonNull
        public final ConnectorFailureDisplay getFailure() {
            return this.failure;
        }

        @NonNull
        public final FailureState copy(@NonNull ConnectorFailureDisplay failureDisplay) {
            return new FailureState(failureDisplay);
        }

        /**
         * Returns the same field as getFailure, for positional destructuring.
         */
        @NonNull
        public final ConnectorFailureDisplay component1() {
            return this.failure;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FailureState)) {
                return false;
            }
            FailureState otherState = (FailureState) other;
            // Reference comparison is enough because failure is an enum constant, so equal reasons
            // are the same object.
            return this.failure == otherState.failure;
        }

        @Override
        public int hashCode() {
            // Agrees with equals: equal failures share one enum constant and therefore its hash.
            return this.failure.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Failure(failure=" + this.failure + ")";
        }
    }

    public static final class DisconnectedState extends ConnectorAuthState {
        @NonNull
        public static final DisconnectedState INSTANCE = new DisconnectedState(0);

        public DisconnectedState() {
            super(0);
        }

        public DisconnectedState(int marker) {
            super(0);
        }
    }

    public static final class CancelledState extends ConnectorAuthState {
        @NonNull
        public static final CancelledState INSTANCE = new CancelledState(0);

        public CancelledState() {
            super(0);
        }

        public CancelledState(int marker) {
            super(0);
        }
    }

    public static final class StoppedState extends ConnectorAuthState {
        @NonNull
        public static final StoppedState INSTANCE = new StoppedState(0);

        public StoppedState() {
            super(0);
        }

        public StoppedState(int marker) {
            super(0);
        }
    }
}
