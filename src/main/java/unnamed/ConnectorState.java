/*
 * Models a connector as one of three states: Idle, Ready or Failed. Idle and Ready each expose a
 * shared INSTANCE, while Failed carries a ConnectorFailureDisplay. Only Failed overrides equals
 * and hashCode, so Idle and Ready compare by identity.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorFailureDisplay;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConnectorState {

    public ConnectorState() {
    }

    public ConnectorState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    /**
     * Subclasses call this through super(0); the int is ignored.
     */
    public ConnectorState(int i) {
    }

    public static final class Failed extends ConnectorState {

        @NonNull
        public final ConnectorFailureDisplay failure;

        /**
         * Bit 1 of i keeps the receiver's failure; otherwise the argument is used. obj is not
         * read.
         */
        public static Failed copyDefault(Failed failed, ConnectorFailureDisplay connectorFailureDisplay, int i, Object obj) {
            return failed.copy((i & 1) != 0 ? failed.failure : connectorFailureDisplay);
        }

        @NonNull
        public final ConnectorFailureDisplay getFailure() {
            return this.failure;
        }

        /**
         * getClass() throws NullPointerException on a null argument before anything is built.
         */
        @NonNull
        public final Failed copy(@NonNull ConnectorFailureDisplay connectorFailureDisplay) {
            connectorFailureDisplay.getClass();
            return new Failed(connectorFailureDisplay);
        }

        /**
         * Returns the same field as getFailure.
         */
        @NonNull
        public final ConnectorFailureDisplay getFailureDisplay() {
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
            // Compares failures by reference rather than equals. Two Failed objects holding
            // distinct but equal displays are therefore unequal.
            return this.failure == ((Failed) obj).failure;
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

        public Failed(@NonNull ConnectorFailureDisplay connectorFailureDisplay) {
            super(0);
            // getClass() rejects a null display with NullPointerException before the field is set.
            connectorFailureDisplay.getClass();
            this.failure = connectorFailureDisplay;
        }
    }

    public static final class Idle extends ConnectorState {

        /**
         * Shared instance. Because equals is not overridden, a separately constructed Idle is not
         * equal to it.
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

    public static final class Ready extends ConnectorState {

        /**
         * Shared instance. A separately constructed Ready compares unequal to it, since equality
         * is by identity.
         */
        @NonNull
        public static final Ready INSTANCE = new Ready(0);

        public Ready() {
            super(0);
        }

        public Ready(int i) {
            super(0);
        }
    }
}
