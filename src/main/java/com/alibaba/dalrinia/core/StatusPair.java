/*
 * Holds a result pair, a nullable subscription and a nullable ErrorKind, in mutable fields with
 * data-class style accessors, copy, equality and hashing. destroy passes both fields to
 * Disposable.Companion.destroyAll, so an owner releases both parts through one call. The setters
 * change fields that equals and hashCode read, so an instance should not be mutated while it is a
 * key in a hash-based collection.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class StatusPair implements Disposable {
    @NonNull
    public static final Companion companion = new Companion(0);
    @Nullable
    public ScheduledTaskWorkspaceSubscription value;
    @Nullable
    public ErrorKind failure;

    public StatusPair(@Nullable ScheduledTaskWorkspaceSubscription value, @Nullable ErrorKind failure) {
        this.value = value;
        this.failure = failure;
    }

    /**
     * Bit 1 of i keeps the current value and bit 2 the current failure. With i = 3 both come from
     * statusPair; with i = 2 the passed subscription is used and the old failure kept. obj is
     * unused.
     */
    public static StatusPair copy$default(StatusPair statusPair, ScheduledTaskWorkspaceSubscription scheduledTaskWorkspaceSubscription, ErrorKind errorKind, int i, Object obj) {
        if ((i & 1) != 0) {
            scheduledTaskWorkspaceSubscription = statusPair.value;
        }
        if ((i & 2) != 0) {
            errorKind = statusPair.failure;
        }
        return new StatusPair(scheduledTaskWorkspaceSubscription, errorKind);
    }

    @Nullable
    public final ScheduledTaskWorkspaceSubscription component1() {
        return this.value;
    }

    @Nullable
    public final ErrorKind component2() {
        return this.failure;
    }

    @NonNull
    public final StatusPair copy(@Nullable ScheduledTaskWorkspaceSubscription value, @Nullable ErrorKind failure) {
        return new StatusPair(value, failure);
    }

    @Override
    public void destroy() {
        Disposable.Companion disposable = Disposable.Companion;
        // Each field is passed even when it is null, and value is released before failure.
        disposable.destroyAll(this.value);
        disposable.destroyAll(this.failure);
    }

    @Nullable
    public final ErrorKind getFailure() {
        return this.failure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatusPair)) {
            return false;
        }
        StatusPair statusPair = (StatusPair) other;
        // Both fields must match, compared through Equality.areEqual so that null fields take part
        // in the comparison.
        return Equality.areEqual(this.value, statusPair.value) && Equality.areEqual(this.failure, statusPair.failure);
    }

    @Nullable
    public final ScheduledTaskWorkspaceSubscription getValue() {
        return this.value;
    }

    public final void setFailure(@Nullable ErrorKind errorKind) {
        this.failure = errorKind;
    }

    public final void setValue(@Nullable ScheduledTaskWorkspaceSubscription scheduledTaskWorkspaceSubscription) {
        this.value = scheduledTaskWorkspaceSubscription;
    }

    @Override
    public int hashCode() {
        // A null field counts as 0: with value null and a failure whose hash is 7, the result is 0
        // * 31 + 7 = 7.
        int result = this.value == null ? 0 : this.value.hashCode();
        return (result * 31) + (this.failure == null ? 0 : this.failure.hashCode());
    }

    @Override
    @NonNull
    public String toString() {
        // The printed label is ScheduledTaskWorkspaceSubscriptionResult rather than StatusPair,
        // which matters when searching logs for these objects.
        return "ScheduledTaskWorkspaceSubscriptionResult(value=" + this.value + ", failure=" + this.failure + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
