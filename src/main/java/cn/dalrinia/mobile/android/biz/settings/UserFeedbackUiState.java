/*
 * Immutable screen state for a feedback form: description text with its count and limit, contact
 * text, attached images, loading, notifying and submit flags, upload progress, a three-state
 * success flag, a failure kind, a report id and an unknown-notification flag. It mirrors the
 * Kotlin data-class pattern: a full constructor, a mask-driven constructor that fills defaults,
 * positional componentN accessors, getters, copy and copy$default, and equals and hashCode over
 * all fourteen fields in declaration order. The no-argument constructor routes through the mask
 * constructor with every bit set, giving an empty form with all flags false and every nullable
 * field null.
 */
package cn.dalrinia.mobile.android.biz.settings;

import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.HashUtils3;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.UserFeedbackImage;

public final class UserFeedbackUiState {
    @NonNull
    public final String description;
    /**
     * Both int fields default to 0 through the mask constructor, and nothing here checks that the
     * count stays within the limit.
     */
    public final int descriptionCount;
    public final int descriptionLimit;
    @NonNull
    public final String contact;
    @NonNull
    public final List<UserFeedbackImage> images;
    public final boolean isLoading;
    public final boolean isNotifying;
    public final boolean canSubmit;
    /**
     * A null percent hashes as 0, the same as a percent of 0, but equals still tells the two
     * apart.
     */
    @Nullable
    public final Integer uploadPercent;
    public final long confirmedBytes;
    /**
     * Holds three states, null, true or false; equals keeps null apart from false, so a state with
     * success null never equals one with success false.
     */
    @Nullable
    public final Boolean success;
    @Nullable
    public final UserFeedbackRustSnapshot.Failure failure;
    @Nullable
    public final String reportId;
    public final boolean notificationResultUnknown;

    /**
     * Each of the fourteen mask bits, from 1 for description up to 8192 for
     * notificationResultUnknown, discards its argument and uses a default instead. The defaults
     * are an empty string for the two strings, 0 for the ints and confirmedBytes,
     * EmptyList.INSTANCE for images, false for the booleans and null for the nullable fields. A
     * clear bit stores the argument as passed.
     */
    public UserFeedbackUiState(String description, int descriptionCount, int descriptionLimit, String contact, List images, boolean isLoading, boolean isNotifying, boolean canSubmit, Integer uploadPercent, long confirmedBytes, Boolean success, UserFeedbackRustSnapshot.Failure failure, String reportId, boolean notificationResultUnknown, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : description, (mask & 2) != 0 ? 0 : descriptionCount, (mask & 4) != 0 ? 0 : descriptionLimit, (mask & 8) != 0 ? "" : contact, (mask & 16) != 0 ? EmptyList.INSTANCE : images, (mask & 32) != 0 ? false : isLoading, (mask & 64) != 0 ? false : isNotifying, (mask & 128) != 0 ? false : canSubmit, (mask & 256) != 0 ? null : uploadPercent, (mask & 512) != 0 ? 0L : confirmedBytes, (mask & 1024) != 0 ? null : success, (mask & 2048) != 0 ? null : failure, (mask & 4096) != 0 ? null : reportId, (mask & 8192) != 0 ? false : notificationResultUnknown);
    }

    public UserFeedbackUiState(
            @NonNull String description,
            int descriptionCount,
            int descriptionLimit,
            @NonNull String contact,
            @NonNull List<UserFeedbackImage> images,
            boolean isLoading,
            boolean isNotifying,
            boolean canSubmit,
            @Nullable Integer uploadPercent,
            long confirmedBytes,
            @Nullable Boolean success,
            @Nullable UserFeedbackRustSnapshot.Failure failure,
            @Nullable String reportId,
            boolean notificationResultUnknown
    ) {
        this.description = description;
        this.descriptionCount = descriptionCount;
        this.descriptionLimit = descriptionLimit;
        this.contact = contact;
        // The images list is kept by reference, so any later change to that list object shows up
        // in this state's equals and hashCode.
        this.images = images;
        this.isLoading = isLoading;
        this.isNotifying = isNotifying;
        this.canSubmit = canSubmit;
        this.uploadPercent = uploadPercent;
        this.confirmedBytes = confirmedBytes;
        this.success = success;
        this.failure = failure;
        this.reportId = reportId;
        this.notificationResultUnknown = notificationResultUnknown;
    }

    public static UserFeedbackUiState copy$default(
            UserFeedbackUiState receiver,
            String description,
            int descriptionCount,
            int descriptionLimit,
            String contact,
            List images,
            boolean isLoading,
            boolean isNotifying,
            boolean canSubmit,
            Integer uploadPercent,
            long confirmedBytes,
            Boolean success,
            UserFeedbackRustSnapshot.Failure failure,
            String reportId,
            boolean notificationResultUnknown,
            int mask,
            Object unused
    ) {
        // A set bit keeps the receiver's value at that position and a clear bit takes the
        // argument, using the same bit order as the mask constructor. For example, to change only
        // isLoading, pass mask 16351, which is 16383 with bit 32 cleared; every other field then
        // comes from the receiver.
        return receiver.copy(
                (mask & 1) != 0 ? receiver.description : description,
                (mask & 2) != 0 ? receiver.descriptionCount : descriptionCount,
                (mask & 4) != 0 ? receiver.descriptionLimit : descriptionLimit,
                (mask & 8) != 0 ? receiver.contact : contact,
                (mask & 16) != 0 ? receiver.images : images,
                (mask & 32) != 0 ? receiver.isLoading : isLoading,
                (mask & 64) != 0 ? receiver.isNotifying : isNotifying,
                (mask & 128) != 0 ? receiver.canSubmit : canSubmit,
                (mask & 256) != 0 ? receiver.uploadPercent : uploadPercent,
                (mask & 512) != 0 ? receiver.confirmedBytes : confirmedBytes,
                (mask & 1024) != 0 ? receiver.success : success,
                (mask & 2048) != 0 ? receiver.failure : failure,
                (mask & 4096) != 0 ? receiver.reportId : reportId,
                (mask & 8192) != 0 ? receiver.notificationResultUnknown : notificationResultUnknown
        );
    }

    @NonNull
    public final String component1() {
        return this.description;
    }

    public final int component2() {
        return this.descriptionCount;
    }

    public final int component3() {
        return this.descriptionLimit;
    }

    @NonNull
    public final String component4() {
        return this.contact;
    }

    @NonNull
    public final List<UserFeedbackImage> component5() {
        return this.images;
    }

    public final boolean component6() {
        return this.isLoading;
    }

    public final boolean component7() {
        return this.isNotifying;
    }

    public final boolean component8() {
        return this.canSubmit;
    }

    @Nullable
    public final Integer component9() {
        return this.uploadPercent;
    }

    public final long component10() {
        return this.confirmedBytes;
    }

    @Nullable
    public final Boolean component11() {
        return this.success;
    }

    @Nullable
    public final UserFeedbackRustSnapshot.Failure component12() {
        return this.failure;
    }

    @Nullable
    public final String component13() {
        return this.reportId;
    }

    public final boolean component14() {
        return this.notificationResultUnknown;
    }

    @NonNull
    public final String getDescription() {
        return this.description;
    }

    public final int getDescriptionCount() {
        return this.descriptionCount;
    }

    public final int getDescriptionLimit() {
        return this.descriptionLimit;
    }

    @NonNull
    public final String getContact() {
        return this.contact;
    }

    @NonNull
    public final List<UserFeedbackImage> getImages() {
        return this.images;
    }

    public final boolean isLoading() {
        return this.isLoading;
    }

    public final boolean isNotifying() {
        return this.isNotifying;
    }

    public final boolean isCanSubmit() {
        return this.canSubmit;
    }

    @Nullable
    public final Integer getUploadPercent() {
        return this.uploadPercent;
    }

    public final long getConfirmedBytes() {
        return this.confirmedBytes;
    }

    @Nullable
    public final Boolean getSuccess() {
        return this.success;
    }

    @Nullable
    public final UserFeedbackRustSnapshot.Failure getFailure() {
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
    public final UserFeedbackUiState copy(
            @NonNull String description,
            int descriptionCount,
            int descriptionLimit,
            @NonNull String contact,
            @NonNull List<UserFeedbackImage> images,
            boolean isLoading,
            boolean isNotifying,
            boolean canSubmit,
            @Nullable Integer uploadPercent,
            long confirmedBytes,
            @Nullable Boolean success,
            @Nullable UserFeedbackRustSnapshot.Failure failure,
            @Nullable String reportId,
            boolean notificationResultUnknown
    ) {
        return new UserFeedbackUiState(
                description,
                descriptionCount,
                descriptionLimit,
                contact,
                images,
                isLoading,
                isNotifying,
                canSubmit,
                uploadPercent,
                confirmedBytes,
                success,
                failure,
                reportId,
                notificationResultUnknown
        );
    }

    @Override
    @NonNull
    public String toString() {
        return "UserFeedbackUiState(description=" + this.description + ", descriptionCount=" + this.descriptionCount + ", descriptionLimit=" + this.descriptionLimit + ", contact=" + this.contact + ", images=" + this.images + ", isLoading=" + this.isLoading + ", isNotifying=" + this.isNotifying + ", canSubmit=" + this.canSubmit + ", uploadPercent=" + this.uploadPercent + ", confirmedBytes=" + this.confirmedBytes + ", success=" + this.success + ", failure=" + this.failure + ", reportId=" + this.reportId + ", notificationResultUnknown=" + this.notificationResultUnknown + ')';
    }

    @Override
    public int hashCode() {
        // Folds every field with multiplier 31 in the order that equals compares them: ints add
        // their own value, objects add their hashCode, booleans add Boolean.hashCode, and each
        // nullable field adds 0 when null. For example, description "a" (hash 97) and
        // descriptionCount 5 give 97*31+5 = 3012 before descriptionLimit is folded in.
        int result = this.description.hashCode();
        result = (result * 31) + this.descriptionCount;
        result = (result * 31) + this.descriptionLimit;
        result = (result * 31) + this.contact.hashCode();
        result = (result * 31) + this.images.hashCode();
        int stateResult = Boolean.hashCode(this.isLoading);
        result = (result * 31) + stateResult;
        stateResult = Boolean.hashCode(this.isNotifying);
        result = (result * 31) + stateResult;
        stateResult = Boolean.hashCode(this.canSubmit);
        result = (result * 31) + stateResult;
        Integer uploadPercent = this.uploadPercent;
        int valueResult = uploadPercent == null ? 0 : uploadPercent.hashCode();
        result = (result * 31) + valueResult;
        // The helper already multiplies its result by 31.
        result = HashUtils3.combineHash(this.confirmedBytes, result * 31, 31);
        Boolean success = this.success;
        int successResult = success == null ? 0 : success.hashCode();
        // success is added straight onto the helper's result with no extra multiply, so any field
        // inserted between these two steps needs its own *31 to keep the same shape as the other
        // steps.
        result = result + successResult;
        UserFeedbackRustSnapshot.Failure failure = this.failure;
        int failureResult = failure == null ? 0 : failure.hashCode();
        result = (result * 31) + failureResult;
        String reportId = this.reportId;
        int reportIdResult = reportId == null ? 0 : reportId.hashCode();
        int notificationResult = Boolean.hashCode(this.notificationResultUnknown);
        // The last two fields finish the fold: reportId adds 0 when null, and the flag adds its
        // Boolean.hashCode.
        return (((result * 31) + reportIdResult) * 31) + notificationResult;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserFeedbackUiState)) {
            return false;
        }
        UserFeedbackUiState value = (UserFeedbackUiState) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the strings
        // and the list compare by content.
        if (!Intrinsics.areEqual(this.description, value.description)) {
            return false;
        }
        if (this.descriptionCount != value.descriptionCount) {
            return false;
        }
        if (this.descriptionLimit != value.descriptionLimit) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contact, value.contact)) {
            return false;
        }
        // List equality compares elements in order, so two states holding the same images in a
        // different order are unequal.
        if (!Intrinsics.areEqual(this.images, value.images)) {
            return false;
        }
        if (this.isLoading != value.isLoading) {
            return false;
        }
        if (this.isNotifying != value.isNotifying) {
            return false;
        }
        if (this.canSubmit != value.canSubmit) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uploadPercent, value.uploadPercent)) {
            return false;
        }
        if (this.confirmedBytes != value.confirmedBytes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.success, value.success)) {
            return false;
        }
        // Failure constants are single instances, so reference comparison is enough here.
        if (this.failure != value.failure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reportId, value.reportId)) {
            return false;
        }
        return this.notificationResultUnknown == value.notificationResultUnknown;
    }

    public UserFeedbackUiState() {
        // 16383 is 2^14 − 1, so all fourteen bits are set and every argument, including the nulls
        // passed for description, contact and images, is replaced by its default: empty strings,
        // EmptyList.INSTANCE, zeros, false and nulls.
        this(null, 0, 0, null, null, false, false, false, null, 0L, null, null, null, false, 16383, null);
    }

}
