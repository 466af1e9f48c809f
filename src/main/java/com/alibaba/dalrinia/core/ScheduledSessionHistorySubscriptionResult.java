/*
 * Holds the outcome of a scheduled session history subscription as two nullable, mutable fields, a
 * subscription and a failure, with value-style equals, hashCode, toString and copy. destroy passes
 * both fields to Disposable.Companion.destroyAll, so a holder can be released as one unit.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ScheduledSessionHistorySubscriptionResult implements Disposable {

    @NonNull
    public static final Companion Companion = new Companion(0);

    @Nullable
    public ScheduledSessionHistorySubscription subscription;

    @Nullable
    public SessionFailure2 failure;

    public ScheduledSessionHistorySubscriptionResult(
            @Nullable ScheduledSessionHistorySubscription subscription,
            @Nullable SessionFailure2 failure
    ) {
        this.subscription = subscription;
        this.failure = failure;
    }

    /**
     * Bit 1 of mask takes subscription from instance and bit 2 takes failure, overriding the
     * values passed in. For example, mask 2 keeps the given subscription but reuses
     * instance.failure, and mask 0 uses both arguments. marker is not read.
     */
    public static ScheduledSessionHistorySubscriptionResult copyDefaults(
            ScheduledSessionHistorySubscriptionResult instance,
            ScheduledSessionHistorySubscription subscription,
            SessionFailure2 failure,
            int mask,
            Object marker
    ) {
        if ((mask & 1) != 0) {
            subscription = instance.subscription;
        }

        if ((mask & 2) != 0) {
            failure = instance.failure;
        }

        return new ScheduledSessionHistorySubscriptionResult(subscription, failure);
    }

    @Nullable
    public final ScheduledSessionHistorySubscription component1() {
        return this.subscription;
    }

    @Nullable
    public final SessionFailure2 component2() {
        return this.failure;
    }

    @NonNull
    public final ScheduledSessionHistorySubscriptionResult copy(
            @Nullable ScheduledSessionHistorySubscription subscription,
            @Nullable SessionFailure2 failure
    ) {
        // Always builds a new holder, storing the objects passed in as they are.
        return new ScheduledSessionHistorySubscriptionResult(subscription, failure);
    }

    @Override
    public void destroy() {
        // Both fields are handed over even when null, and they are not cleared afterwards, so the
        // getters still return the same objects.
        Disposable.Companion.destroyAll(subscription);
        Disposable.Companion.destroyAll(failure);
    }

    @Nullable
    public final SessionFailure2 getFailure() {
        return this.failure;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof ScheduledSessionHistorySubscriptionResult) {
            ScheduledSessionHistorySubscriptionResult that = (ScheduledSessionHistorySubscriptionResult) other;
            // Intrinsics.areEqual treats two nulls as equal, so two holders whose fields are both
            // null compare equal.
            if (!Intrinsics.areEqual(this.subscription, that.subscription)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.failure, that.failure);
            }
        } else {
            return false;
        }
    }

    @Nullable
    public final ScheduledSessionHistorySubscription getSubscription() {
        return this.subscription;
    }

    public final void setFailure(@Nullable SessionFailure2 failure) {
        this.failure = failure;
    }

    public final void setSubscription(@Nullable ScheduledSessionHistorySubscription subscription) {
        this.subscription = subscription;
    }

    @Override
    public int hashCode() {
        int failureHash = 0;
        // Each null field counts as 0: with only failure set the result is failure's hash alone,
        // and with only subscription set it is 31 times its hash.
        int result = (this.subscription == null ? 0 : this.subscription.hashCode()) * 31;
        if (this.failure != null) {
            failureHash = this.failure.hashCode();
        }

        return result + failureHash;
    }

    @Override
    @NonNull
    public String toString() {
        return "ScheduledSessionHistorySubscriptionResult(subscription=" + this.subscription + ", failure=" + this.failure + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }
}
