/*
 * Holds a StartupRecoveryBridge and a StartupRecoveryOperation together as one request and hands
 * both to Disposable.Companion.destroyAll in destroy. The fields are public and have setters, so a
 * request can change after construction, and equals, hashCode and toString always read the current
 * fields. copy and copy$default build new requests from the existing fields, with a bit mask
 * choosing which fields to keep.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.EqualityUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StartupRecoveryOperation;

public final class StartupRecoveryRequest implements Disposable {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public StartupRecoveryBridge recovery;
    @NonNull
    public StartupRecoveryOperation operation;

    @NonNull
    public final StartupRecoveryBridge component1() {
        return this.recovery;
    }

    @NonNull
    public final StartupRecoveryOperation component2() {
        return this.operation;
    }

    @NonNull
    public final StartupRecoveryRequest copy(@NonNull StartupRecoveryBridge recovery, @NonNull StartupRecoveryOperation operation) {
        return new StartupRecoveryRequest(recovery, operation);
    }

    /**
     * Mask bit 1 keeps the receiver's recovery and bit 2 keeps its operation. For example, i = 3
     * copies both, and i = 2 takes the given recovery but keeps the operation.
     */
    public static StartupRecoveryRequest copy$default(StartupRecoveryRequest startupRecoveryRequest, StartupRecoveryBridge startupRecoveryBridge, StartupRecoveryOperation startupRecoveryOperation, int i, Object obj) {
        if ((i & 1) != 0) {
            startupRecoveryBridge = startupRecoveryRequest.recovery;
        }
        if ((i & 2) != 0) {
            startupRecoveryOperation = startupRecoveryRequest.operation;
        }
        return startupRecoveryRequest.copy(startupRecoveryBridge, startupRecoveryOperation);
    }

    @Override
    @NonNull
    public String toString() {
        return "StartupRecoveryRequest(recovery=" + this.recovery + ", operation=" + this.operation + ')';
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination: field hashes 2 and 5 give 2 * 31 + 5 = 67.
        return (this.recovery.hashCode() * 31) + this.operation.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StartupRecoveryRequest)) {
            return false;
        }
        StartupRecoveryRequest startupRecoveryRequest = (StartupRecoveryRequest) obj;
        if (!EqualityUtils.areEqual(this.recovery, startupRecoveryRequest.recovery)) {
            return false;
        }
        // Both fields must match, compared through EqualityUtils.areEqual.
        return EqualityUtils.areEqual(this.operation, startupRecoveryRequest.operation);
    }

    @NonNull
    public final StartupRecoveryBridge getRecovery() {
        return this.recovery;
    }

    public final void setRecovery(@NonNull StartupRecoveryBridge startupRecoveryBridge) {
        this.recovery = startupRecoveryBridge;
    }

    @NonNull
    public final StartupRecoveryOperation getOperation() {
        return this.operation;
    }

    public final void setOperation(@NonNull StartupRecoveryOperation startupRecoveryOperation) {
        this.operation = startupRecoveryOperation;
    }

    public StartupRecoveryRequest(@NonNull StartupRecoveryBridge recovery, @NonNull StartupRecoveryOperation operation) {
        this.recovery = recovery;
        this.operation = operation;
    }

    @Override
    public void destroy() {
        // recovery is passed before operation. The fields keep their references afterwards, so
        // calling destroy a second time hands the same objects to destroyAll again.
        Disposable.Companion companion = Disposable.Companion;
        companion.destroyAll(this.recovery);
        companion.destroyAll(this.operation);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
