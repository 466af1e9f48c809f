/*
 * Holds one expert-suite page state in final fields: optional home and detail snapshots, an
 * owner-unavailable flag, two sets of pending string ids, and an optional notice id. Changes are
 * made by building a new instance through copy, whose static mask form keeps any field whose bit
 * is set. equals, hashCode and toString all cover the six fields in declaration order, and six
 * getters are aliases that read the same fields as the named getters.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Set;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuitePageState {

    @Nullable
    public final ExpertSuiteHomeSnapshot home;

    @Nullable
    public final ExpertSuiteDetailSnapshot detail;

    public final boolean ownerUnavailable;

    @NonNull
    public final Set<String> pendingInstalls;

    @NonNull
    public final Set<String> pendingToggles;

    @Nullable
    public final Long installSuccessNoticeId;

    /**
     * Defaulting constructor: bits 8, 16 and 32 of i replace pendingInstalls and pendingToggles
     * with EmptySet.INSTANCE and installSuccessNoticeId with null. Bits 1, 2 and 4 are not
     * checked, so home, detail and the flag are taken as passed. For example, i = 40 (8 + 32)
     * keeps the given pendingToggles but empties the installs and nulls the notice id.
     */
    public ExpertSuitePageState(
            ExpertSuiteHomeSnapshot home,
            ExpertSuiteDetailSnapshot detail,
            boolean ownerUnavailable,
            Set<String> pendingInstalls,
            Set<String> pendingToggles,
            Long installSuccessNoticeId,
            int i,
            DefaultConstructorMarker defaultConstructorMarker) {
        this(home,
                detail,
                ownerUnavailable,
                (i & 8) != 0 ? EmptySet.INSTANCE : pendingInstalls,
                (i & 16) != 0 ? EmptySet.INSTANCE : pendingToggles,
                (i & 32) != 0 ? null : installSuccessNoticeId);
    }

    @Nullable
    public final ExpertSuiteHomeSnapshot getHome() {
        return this.home;
    }

    @Nullable
    public final ExpertSuiteDetailSnapshot getDetail() {
        return this.detail;
    }

    public final boolean isOwnerUnavailable() {
        return this.ownerUnavailable;
    }

    @NonNull
    public final Set<String> getPendingInstalls() {
        return this.pendingInstalls;
    }

    @NonNull
    public final Set<String> getPendingToggles() {
        return this.pendingToggles;
    }

    @Nullable
    public final Long getInstallSuccessNoticeId() {
        return this.installSuccessNoticeId;
    }

    /**
     * Builds a new state from the arguments alone; the receiver's fields are not read, so every
     * value must be supplied.
     */
    @NonNull
    public final ExpertSuitePageState copy(
            @Nullable ExpertSuiteHomeSnapshot home,
            @Nullable ExpertSuiteDetailSnapshot detail,
            boolean ownerUnavailable,
            @NonNull Set<String> pendingInstalls,
            @NonNull Set<String> pendingToggles,
            @Nullable Long installSuccessNoticeId) {
        return new ExpertSuitePageState(home, detail, ownerUnavailable, pendingInstalls, pendingToggles, installSuccessNoticeId);
    }

    /**
     * Each set bit of i keeps the source state's field instead of the argument: 1 home, 2 detail,
     * 4 ownerUnavailable, 8 pendingInstalls, 16 pendingToggles, 32 installSuccessNoticeId. For
     * example, i = 62 takes only home from the arguments, and i = 0 takes every value from them.
     */
    public static ExpertSuitePageState copy(
            ExpertSuitePageState expertSuitePageState,
            ExpertSuiteHomeSnapshot expertSuiteHomeSnapshot,
            ExpertSuiteDetailSnapshot expertSuiteDetailSnapshot,
            boolean ownerUnavailable,
            Set<String> pendingInstalls,
            Set<String> pendingToggles,
            Long installSuccessNoticeId,
            int i,
            Object obj) {

        if ((i & 1) != 0) {
            expertSuiteHomeSnapshot = expertSuitePageState.home;
        }
        if ((i & 2) != 0) {
            expertSuiteDetailSnapshot = expertSuitePageState.detail;
        }
        if ((i & 4) != 0) {
            ownerUnavailable = expertSuitePageState.ownerUnavailable;
        }
        if ((i & 8) != 0) {
            pendingInstalls = expertSuitePageState.pendingInstalls;
        }
        if ((i & 16) != 0) {
            pendingToggles = expertSuitePageState.pendingToggles;
        }
        if ((i & 32) != 0) {
            installSuccessNoticeId = expertSuitePageState.installSuccessNoticeId;
        }

        return expertSuitePageState.copy(
                expertSuiteHomeSnapshot,
                expertSuiteDetailSnapshot,
                ownerUnavailable,
                pendingInstalls,
                pendingToggles,
                installSuccessNoticeId);
    }

    /**
     * Snapshots, sets and the notice id compare through null-safe Intrinsics.areEqual, and the
     * sets use Set.equals, so the same ids held in different set implementations still match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExpertSuitePageState)) {
            return false;
        }

        ExpertSuitePageState state = (ExpertSuitePageState) obj;
        if (!Intrinsics.areEqual(this.home, state.home)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.detail, state.detail)) {
            return false;
        }
        if (this.ownerUnavailable != state.ownerUnavailable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingInstalls, state.pendingInstalls)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingToggles, state.pendingToggles)) {
            return false;
        }

        return Intrinsics.areEqual(this.installSuccessNoticeId, state.installSuccessNoticeId);
    }

    /**
     * This getter and the five after it are aliases of the named getters above and return the same
     * fields.
     */
    @Nullable
    public final Long getNoticeId() {
        return this.installSuccessNoticeId;
    }

    public final boolean isUnavailable() {
        return this.ownerUnavailable;
    }

    @NonNull
    public final Set<String> getInstalls() {
        return this.pendingInstalls;
    }

    @NonNull
    public final Set<String> getToggles() {
        return this.pendingToggles;
    }

    @Nullable
    public final ExpertSuiteDetailSnapshot getDetailValue() {
        return this.detail;
    }

    @Nullable
    public final ExpertSuiteHomeSnapshot getHomeValue() {
        return this.home;
    }

    /**
     * Folds the fields in declaration order with multiplier 31, where a null snapshot or a null
     * notice id counts as 0. For example, with home and detail both null, hash is still 0 before
     * BooleanHashCombiner mixes in the flag. Any field added to equals must also be added here.
     */
    @Override
    public int hashCode() {
        ExpertSuiteHomeSnapshot home = this.home;
        int hash = (home == null ? 0 : home.hashCode()) * 31;
        ExpertSuiteDetailSnapshot detail = this.detail;
        hash = (hash + (detail == null ? 0 : detail.hashCode())) * 31;
        hash = BooleanHashCombiner.combine(this.ownerUnavailable, hash, 31);
        hash = (this.pendingInstalls.hashCode() + hash) * 31;
        hash = (this.pendingToggles.hashCode() + hash) * 31;
        Long noticeId = this.installSuccessNoticeId;
        return hash + (noticeId != null ? noticeId.hashCode() : 0);
    }

    /**
     * Produces text such as ExpertSuitePageState(home=null, detail=null, ownerUnavailable=false,
     * pendingInstalls=[], pendingToggles=[], installSuccessNoticeId=null).
     */
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ExpertSuitePageState(home=");
        sb.append(this.home);
        sb.append(", detail=");
        sb.append(this.detail);
        sb.append(", ownerUnavailable=");
        sb.append(this.ownerUnavailable);
        sb.append(", pendingInstalls=");
        sb.append(this.pendingInstalls);
        sb.append(", pendingToggles=");
        sb.append(this.pendingToggles);
        sb.append(", installSuccessNoticeId=");
        sb.append(this.installSuccessNoticeId);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Stores each argument by reference without copying or checking; both sets must be non-null
     * because hashCode calls their hashCode directly.
     */
    public ExpertSuitePageState(
            @Nullable ExpertSuiteHomeSnapshot home,
            @Nullable ExpertSuiteDetailSnapshot detail,
            boolean ownerUnavailable,
            @NonNull Set<String> pendingInstalls,
            @NonNull Set<String> pendingToggles,
            @Nullable Long installSuccessNoticeId) {
        this.home = home;
        this.detail = detail;
        this.ownerUnavailable = ownerUnavailable;
        this.pendingInstalls = pendingInstalls;
        this.pendingToggles = pendingToggles;
        this.installSuccessNoticeId = installSuccessNoticeId;
    }

}
