/*
 * Pairs a nullable ScheduledTaskWorkspaceBridge value with a nullable ErrorKind failure in two
 * mutable fields, in the shape of a Kotlin data class. Nothing here stops both fields from being
 * set or both from being null. equals, hashCode and toString cover both fields, and destroy hands
 * both to Disposable.Companion.destroyAll.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ScheduledTaskWorkspaceCreateResult implements Disposable {
    @NonNull
    public static final ScheduledTaskWorkspaceCreateResult.Companion companion = new ScheduledTaskWorkspaceCreateResult.Companion(0);
    @Nullable
    public ScheduledTaskWorkspaceBridge value;
    @Nullable
    public ErrorKind failure;

    public ScheduledTaskWorkspaceCreateResult(@Nullable ScheduledTaskWorkspaceBridge value, @Nullable ErrorKind failure) {
        this.value = value;
        this.failure = failure;
    }

    // Bits of mask select which arguments fall back to the values of result
    public static ScheduledTaskWorkspaceCreateResult copyWithDefaults(ScheduledTaskWorkspaceCreateResult result, ScheduledTaskWorkspaceBridge value, ErrorKind failure, int mask, Object marker) {
        // Example: with mask 2, newValue is the passed value and newFailure is result.failure;
        // with mask 3 both come from result. marker is not read.
        ScheduledTaskWorkspaceBridge newValue = (mask & 1) != 0 ? result.value : value;
        ErrorKind newFailure = (mask & 2) != 0 ? result.failure : failure;
        return new ScheduledTaskWorkspaceCreateResult(newValue, newFailure);
    }

    @Nullable
    public final ScheduledTaskWorkspaceBridge component1() {
        return value;
    }

    @Nullable
    public final ErrorKind component2() {
        return failure;
    }

    @NonNull
    public final ScheduledTaskWorkspaceCreateResult copy(@Nullable ScheduledTaskWorkspaceBridge value, @Nullable ErrorKind failure) {
        return new ScheduledTaskWorkspaceCreateResult(value, failure);
    }

    @Override
    public void destroy() {
        Disposable.Companion destroyer = Disposable.Companion;
        // value is passed before failure, and each is handed over even when null.
        destroyer.destroyAll(value);
        destroyer.destroyAll(failure);
    }

    @Nullable
    public final ErrorKind getFailure() {
        return failure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Intrinsics.areEqual treats two nulls as equal, so two results with both fields null are
        // equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScheduledTaskWorkspaceCreateResult)) {
            return false;
        }
        ScheduledTaskWorkspaceCreateResult result = (ScheduledTaskWorkspaceCreateResult) other;
        if (!Intrinsics.areEqual(value, result.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(failure, result.failure)) {
            return false;
        }
        return true;
    }

    @Nullable
    public final ScheduledTaskWorkspaceBridge getValue() {
        return value;
    }

    /**
     * Changing either field changes hashCode, so an instance must not be modified while it is a
     * key in a hash-based collection.
     */
    public final void setFailure(@Nullable ErrorKind failure) {
        this.failure = failure;
    }

    public final void setValue(@Nullable ScheduledTaskWorkspaceBridge value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        ScheduledTaskWorkspaceBridge currentValue = value;
        int result = (currentValue == null ? 0 : currentValue.hashCode()) * 31;
        ErrorKind currentFailure = this.failure;
        return result + (currentFailure != null ? currentFailure.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        return "ScheduledTaskWorkspaceCreateResult(value=" + value + ", failure=" + failure + ")";
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
