/*
 * Turns a FeedbackSnapshot into an UploadStageSnapshot by translating its stage constant to the
 * same-named Stage constant. Its optional unsigned progress byte is carried across as a nullable
 * Integer. toSnapshot only delegates to mapToSnapshot.
 */
package cn.dalrinia.mobile.android.biz.settings;

import com.alibaba.dalrinia.core.FeedbackStage;

import com.alibaba.dalrinia.core.UnsignedValues;

import kotlin.UByte;

import unnamed.FeedbackSnapshot;
import unnamed.Unreachable;

/**
 * Converts the feedback bridge's snapshot (FeedbackSnapshot) into an UploadStageSnapshot.
 */
public final class FeedbackStageMapperKt {

    public static final UploadStageSnapshot toSnapshot(FeedbackSnapshot record) {
        return mapToSnapshot(record);
    }

    public static final UploadStageSnapshot mapToSnapshot(FeedbackSnapshot record) {
        UserFeedbackRustSnapshot.Stage stage;
        FeedbackStage stage2 = record.stage;
        switch (stage2) {
            case EDITING:
                stage = UserFeedbackRustSnapshot.Stage.EDITING;
                break;
            case PREPARING:
                stage = UserFeedbackRustSnapshot.Stage.PREPARING;
                break;
            case UPLOADING:
                stage = UserFeedbackRustSnapshot.Stage.UPLOADING;
                break;
            case NOTIFYING:
                stage = UserFeedbackRustSnapshot.Stage.NOTIFYING;
                break;
            case SUCCEEDED:
                stage = UserFeedbackRustSnapshot.Stage.SUCCEEDED;
                break;
            case FAILED:
                stage = UserFeedbackRustSnapshot.Stage.FAILED;
                break;
            case CANCELLED:
                stage = UserFeedbackRustSnapshot.Stage.CANCELLED;
                break;
            // Reached only by a FeedbackStage constant not listed above. Unreachable.fail() is
            // called and null is returned.
            default:
                Unreachable.fail();
                return null;
        }
        UByte uploadProgressPercent = record.progress;
        // A null progress stays null. Otherwise the & 255 keeps the unboxed value in 0..255, so a
        // signed byte of -56 reads as 200.
        return new UploadStageSnapshot(stage, uploadProgressPercent != null ? Integer.valueOf(UnsignedValues.unboxUByte(uploadProgressPercent) & 255) : null);
    }
}
