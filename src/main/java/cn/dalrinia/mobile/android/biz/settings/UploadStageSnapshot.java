/*
 * Immutable pair of a feedback upload stage and an optional upload percent, shaped like a Kotlin
 * data class with component accessors, getters, copy, a mask-driven copy$default, and equals and
 * hashCode over both fields.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class UploadStageSnapshot {
    @NonNull
    public final UserFeedbackRustSnapshot.Stage stage;
    @Nullable
    public final Integer uploadPercent;

    public UploadStageSnapshot(@NonNull UserFeedbackRustSnapshot.Stage stage, @Nullable Integer uploadPercent) {
        this.stage = stage;
        this.uploadPercent = uploadPercent;
    }

    /**
     * Bit 1 keeps the receiver's stage and bit 2 keeps its percent, while a clear bit takes the
     * argument instead, so mask 1 copies the stage and replaces only the percent.
     */
    public static UploadStageSnapshot copy$default(UploadStageSnapshot receiver, UserFeedbackRustSnapshot.Stage stage, Integer uploadPercent, int mask, Object unused) {
        return receiver.copy((mask & 1) != 0 ? receiver.stage : stage, (mask & 2) != 0 ? receiver.uploadPercent : uploadPercent);
    }

    @NonNull
    public final UserFeedbackRustSnapshot.Stage component1() {
        return this.stage;
    }

    @Nullable
    public final Integer component2() {
        return this.uploadPercent;
    }

    @NonNull
    public final UserFeedbackRustSnapshot.Stage getStage() {
        return this.stage;
    }

    @Nullable
    public final Integer getUploadPercent() {
        return this.uploadPercent;
    }

    @NonNull
    public final UploadStageSnapshot copy(@NonNull UserFeedbackRustSnapshot.Stage stage, @Nullable Integer uploadPercent) {
        return new UploadStageSnapshot(stage, uploadPercent);
    }

    @Override
    @NonNull
    public String toString() {
        return "AboutDiagnosticsSnapshot(stage=" + this.stage + ", uploadPercent=" + this.uploadPercent + ")";
    }

    @Override
    public int hashCode() {
        // Combines the stage hash times 31 plus the percent's hash, with a null percent counting
        // as 0; for a stage hash h and percent 50 the result is 31h + 50.
        int result = this.stage.hashCode();
        result *= 31;
        Integer value = this.uploadPercent;
        int uploadPercentResult = value == null ? 0 : value.hashCode();
        return (result + uploadPercentResult);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UploadStageSnapshot)) {
            return false;
        }
        UploadStageSnapshot value = (UploadStageSnapshot) other;
        // Stage constants are single instances, so reference comparison decides stage equality.
        if (this.stage != value.stage) {
            return false;
        }
        return Intrinsics.areEqual(this.uploadPercent, value.uploadPercent);
    }

}
