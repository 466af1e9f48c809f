/*
 * Immutable snapshot of a feedback submission: the draft item, its stage, an optional upload
 * percent, confirmed and total byte counts, an optional failure kind, an optional report id and a
 * flag for an unknown notification result. It follows the Kotlin data-class pattern, with
 * positional componentN accessors, getters, copy and a mask-driven copy$default, plus equals and
 * hashCode over all eight fields in declaration order. The nested Stage and Failure enums give the
 * closed sets of values that the stage and failure fields hold.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.FeedbackItem;
import unnamed.HashUtils3;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class UserFeedbackRustSnapshot {
    @NonNull
    public final FeedbackItem draft;
    @NonNull
    public final Stage stage;
    @Nullable
    public final Integer uploadPercent;
    public final long confirmedBytes;
    public final long totalBytes;
    @Nullable
    public final Failure failure;
    @Nullable
    public final String reportId;
    public final boolean notificationResultUnknown;

    public UserFeedbackRustSnapshot(
            FeedbackItem draft,
            Stage stage,
            Integer uploadPercent,
            long confirmedBytes,
            long totalBytes,
            Failure failure,
            String reportId,
            boolean notificationResultUnknown,
            int mask,
            DefaultConstructorMarker marker
    ) {
        // Bits 64 and 128 of mask replace reportId with null and notificationResultUnknown with
        // false. No other bit is read, so the first six arguments are always stored as passed; for
        // example, mask 192 yields a snapshot with no report id and the flag false.
        this(draft, stage, uploadPercent, confirmedBytes, totalBytes, failure, (mask & 64) != 0 ? null : reportId, (mask & 128) != 0 ? false : notificationResultUnknown);
    }

    public UserFeedbackRustSnapshot(
            @NonNull FeedbackItem draft,
            @NonNull Stage stage,
            @Nullable Integer uploadPercent,
            long confirmedBytes,
            long totalBytes,
            @Nullable Failure failure,
            @Nullable String reportId,
            boolean notificationResultUnknown
    ) {
        // Values are stored as given with no range checks, so nothing here ties uploadPercent to
        // 0–100 or keeps confirmedBytes at or below totalBytes.
        this.draft = draft;
        this.stage = stage;
        this.uploadPercent = uploadPercent;
        this.confirmedBytes = confirmedBytes;
        this.totalBytes = totalBytes;
        this.failure = failure;
        this.reportId = reportId;
        this.notificationResultUnknown = notificationResultUnknown;
    }

    public static UserFeedbackRustSnapshot copy$default(
            UserFeedbackRustSnapshot receiver,
            FeedbackItem draft,
            Stage stage,
            Integer uploadPercent,
            long confirmedBytes,
            long totalBytes,
            Failure failure,
            String reportId,
            boolean notificationResultUnknown,
            int mask,
            Object unused
    ) {
        // Each set bit keeps the receiver's value for that position, from bit 1 for draft up to
        // bit 128 for notificationResultUnknown, and a clear bit takes the argument. So mask 253,
        // which is all eight bits except 2, returns a copy that differs only in stage, while mask
        // 255 returns an equal copy.
        return receiver.copy(
                (mask & 1) != 0 ? receiver.draft : draft,
                (mask & 2) != 0 ? receiver.stage : stage,
                (mask & 4) != 0 ? receiver.uploadPercent : uploadPercent,
                (mask & 8) != 0 ? receiver.confirmedBytes : confirmedBytes,
                (mask & 16) != 0 ? receiver.totalBytes : totalBytes,
                (mask & 32) != 0 ? receiver.failure : failure,
                (mask & 64) != 0 ? receiver.reportId : reportId,
                (mask & 128) != 0 ? receiver.notificationResultUnknown : notificationResultUnknown
        );
    }

    @NonNull
    public final FeedbackItem component1() {
        return this.draft;
    }

    @NonNull
    public final Stage component2() {
        return this.stage;
    }

    @Nullable
    public final Integer component3() {
        return this.uploadPercent;
    }

    public final long component4() {
        return this.confirmedBytes;
    }

    public final long component5() {
        return this.totalBytes;
    }

    @Nullable
    public final Failure component6() {
        return this.failure;
    }

    @Nullable
    public final String component7() {
        return this.reportId;
    }

    public final boolean component8() {
        return this.notificationResultUnknown;
    }

    @NonNull
    public final FeedbackItem getDraft() {
        return this.draft;
    }

    @NonNull
    public final Stage getStage() {
        return this.stage;
    }

    @Nullable
    public final Integer getUploadPercent() {
        return this.uploadPercent;
    }

    public final long getConfirmedBytes() {
        return this.confirmedBytes;
    }

    public final long getTotalBytes() {
        return this.totalBytes;
    }

    @Nullable
    public final Failure getFailure() {
        return this.failure;
    }

    @Nullable
    public final String getReportId() {
        return this.reportId;
    }

    public final boolean getNotificationResultUnknown() {
        return this.notificationResultUnknown;
    }

    @NonNull
    public final UserFeedbackRustSnapshot copy(
            @NonNull FeedbackItem draft,
            @NonNull Stage stage,
            @Nullable Integer uploadPercent,
            long confirmedBytes,
            long totalBytes,
            @Nullable Failure failure,
            @Nullable String reportId,
            boolean notificationResultUnknown
    ) {
        return new UserFeedbackRustSnapshot(
                draft,
                stage,
                uploadPercent,
                confirmedBytes,
                totalBytes,
                failure,
                reportId,
                notificationResultUnknown
        );
    }

    @Override
    @NonNull
    public String toString() {
        return "UserFeedbackRustSnapshot(draft=" + this.draft + ", stage=" + this.stage + ", uploadPercent=" + this.uploadPercent + ", confirmedBytes=" + this.confirmedBytes + ", totalBytes=" + this.totalBytes + ", failure=" + this.failure + ", reportId=" + this.reportId + ", notificationResultUnknown=" + this.notificationResultUnknown + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order that equals compares them, so
        // equal snapshots hash alike. Each nullable field contributes 0 when null, and the two
        // long byte counts are folded in through HashUtils3.combineHash.
        int result = this.draft.hashCode();
        result = ((result * 31) + this.stage.hashCode()) * 31;
        Integer uploadPercent = this.uploadPercent;
        int valueResult = uploadPercent == null ? 0 : uploadPercent.hashCode();
        result = (result + valueResult) * 31;
        result = HashUtils3.combineHash(this.confirmedBytes, result, 31);
        result = HashUtils3.combineHash(this.totalBytes, result, 31);
        Failure failure = this.failure;
        int failureResult = failure == null ? 0 : failure.hashCode();
        result = (result + failureResult) * 31;
        String reportId = this.reportId;
        int reportIdResult = reportId == null ? 0 : reportId.hashCode();
        int stateResult = Boolean.hashCode(this.notificationResultUnknown);
        return (((result + reportIdResult) * 31) + stateResult);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserFeedbackRustSnapshot)) {
            return false;
        }
        UserFeedbackRustSnapshot value = (UserFeedbackRustSnapshot) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the draft,
        // the percent and the report id compare by value.
        if (!Intrinsics.areEqual(this.draft, value.draft)) {
            return false;
        }
        // Enum constants are single instances, so stage and failure compare by reference; a null
        // failure equals only another null failure.
        if (this.stage != value.stage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uploadPercent, value.uploadPercent)) {
            return false;
        }
        if (this.confirmedBytes != value.confirmedBytes) {
            return false;
        }
        if (this.totalBytes != value.totalBytes) {
            return false;
        }
        if (this.failure != value.failure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportId, value.reportId)) {
            return false;
        }
        return this.notificationResultUnknown == value.notificationResultUnknown;
    }

    /**
     * Seven stages, each with an ordinal that follows its position here, from EDITING at 0 to
     * CANCELLED at 6; values() and getEntries list them in this order.
     */
    public enum Stage {
        EDITING,
        PREPARING,
        UPLOADING,
        NOTIFYING,
        SUCCEEDED,
        FAILED,
        CANCELLED;

        @NonNull
        public static EnumEntries<Stage> getEntries() {
            return $ENTRIES;
        }

        /**
         * Built once from values() when the enum class initialises, so getEntries hands out the
         * same list on every call instead of a fresh array.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    }

    /**
     * Two failure kinds; the snapshot's failure field is null when no failure is set.
     */
    public enum Failure {
        SUBMISSION_FAILED,
        DESCRIPTION_TOO_LONG;

        @NonNull
        public static EnumEntries<Failure> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    }

}
