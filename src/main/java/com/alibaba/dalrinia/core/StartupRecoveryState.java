/*
 * Represents startup recovery as one of four variants. Pending, Running and Done carry no data,
 * and each offers a shared instance. Failed carries a StartupRecoveryFailure reason. Only Failed
 * overrides equals, hashCode and toString and offers copy. The other three keep Object's identity
 * equality.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class StartupRecoveryState {

    @NonNull
    public static final Companion companion = new Companion(0);

    public StartupRecoveryState() {
    }

    public StartupRecoveryState(DefaultConstructorMarker defaultConstructorMarker) {
    }

    public StartupRecoveryState(int i) {
    }

    public static final class Pending extends StartupRecoveryState {

        /**
         * Pending also has a public constructor. Since equals is not overridden, a Pending made
         * with new is not equal to this instance, while an instanceof check matches both.
         */
        @NonNull
        public static final Pending instance = new Pending(0);

        public Pending() {
            super(0);
        }

        public Pending(int i) {
            super(0);
        }
    }

    public static final class Running extends StartupRecoveryState {

        /**
         * Running follows the same pattern, as does Done below.
         */
        @NonNull
        public static final Running instance = new Running(0);

        public Running() {
            super(0);
        }

        public Running(int i) {
            super(0);
        }
    }

    public static final class Done extends StartupRecoveryState {

        @NonNull
        public static final Done instance = new Done(0);

        public Done() {
            super(0);
        }

        public Done(int i) {
            super(0);
        }
    }
    public static final class Failed extends StartupRecoveryState {

        @NonNull
        public static final Companion companion = new Companion(0);

        @NonNull
        public final StartupRecoveryFailure reason;

        public Failed(@NonNull StartupRecoveryFailure reason2) {
            super(0);
            // getClass rejects a null reason with NullPointerException.
            reason2.getClass();
            this.reason = reason2;
        }

        /**
         * Mask bit 1 keeps the current reason, and with the bit clear the argument replaces it.
         * The last parameter is not read.
         */
        public static StartupRecoveryState.Failed copy(StartupRecoveryState.Failed failed, StartupRecoveryFailure reason2, int mask, Object unused) {
            return failed.copy((mask & 1) != 0 ? failed.reason : reason2);
        }

        @NonNull
        public final StartupRecoveryFailure getReason() {
            return reason;
        }

        @NonNull
        public final StartupRecoveryState.Failed copy(@NonNull StartupRecoveryFailure reason2) {
            reason2.getClass();
            return new StartupRecoveryState.Failed(reason2);
        }

        @NonNull
        public final StartupRecoveryFailure component1() {
            return reason;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StartupRecoveryState.Failed)) {
                return false;
            }
            StartupRecoveryState.Failed failed = (StartupRecoveryState.Failed) obj;
            // Reasons are compared by reference with !=, so two Failed values are equal only when
            // they hold the same reason object.
            if (this.reason != failed.reason) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Equal Failed values share one reason object, so using its hash keeps hashCode
            // consistent with equals.
            return this.reason.hashCode();
        }

        @Override
        @NonNull
        public String toString() {
            return "Failed(reason=" + this.reason + ")";
        }

        public static final class Companion {
            public Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            }

            public Companion(int i) {
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
