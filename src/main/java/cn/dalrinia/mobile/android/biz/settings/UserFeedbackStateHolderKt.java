/*
 * Converts user feedback between the UI models and the bridge models in both directions.
 * toRustPayload copies a device context field by field, and toRustDraft turns a UI item and its
 * image list into a draft. toUiSnapshot goes the other way: it rebuilds the item from the
 * snapshot's draft, then maps stage, progress and failure onto UI types. All three methods are
 * static and hold no state, so they can be called in any order.
 */
package cn.dalrinia.mobile.android.biz.settings;

import com.alibaba.dalrinia.core.FeedbackFailure;
import com.alibaba.dalrinia.core.FeedbackStage;
import com.alibaba.dalrinia.core.UnsignedValues;

import java.util.ArrayList;

import kotlin.UByte;
import kotlin.collections.CollectionsKt;

import unnamed.FeedbackDevicePayload;
import unnamed.FeedbackDraft;
import unnamed.FeedbackImage;
import unnamed.FeedbackSnapshot;
import android.annotation.NonNull;
import unnamed.Unreachable;
import unnamed.UserFeedbackImage;
import unnamed.FeedbackItem;

/**
 * Maps user feedback data between the UI models and the Rust bridge models.
 */
public final class UserFeedbackStateHolderKt {

    /**
     * Arguments are positional, so their order must match the FeedbackDevicePayload constructor's
     * parameter order.
     */
    @NonNull
    public static final FeedbackDevicePayload toRustPayload(@NonNull
    UserFeedbackDeviceContext context) {
        return new FeedbackDevicePayload(
                context.appVersion,
                context.build,
                context.systemName,
                context.systemVersion,
                context.deviceModel,
                context.environment,
                context.language
        );
    }

    public static final FeedbackDraft toRustDraft(FeedbackItem item) {
        String description = item.description;
        String contact = item.contact;
        Iterable<UserFeedbackImage> images = item.images;
        // collectionSizeOrDefault presizes the list to the collection's size, or to 10 when the
        // Iterable is not a Collection.
        ArrayList<FeedbackImage> rustImages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
        for (UserFeedbackImage image : images) {
            rustImages.add(new FeedbackImage(image.id, image.name, image.mediaType, image.byteLength));
        }
        return new FeedbackDraft(description, contact, rustImages);
    }

    /**
     * Images are copied field by field into new UI image objects, in the same order as in the
     * draft.
     */
    public static final UserFeedbackRustSnapshot toUiSnapshot(FeedbackSnapshot snapshot) {
        FeedbackDraft draft = snapshot.draft;
        String description = draft.description;
        String contact = draft.contact;
        Iterable<FeedbackImage> images = draft.images;
        ArrayList<UserFeedbackImage> uiImages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
        for (FeedbackImage image : images) {
            uiImages.add(new UserFeedbackImage(image.id, image.name, image.mediaType, image.byteLength));
        }
        FeedbackItem item = new FeedbackItem(description, contact, uiImages);
        FeedbackStage rustStage = snapshot.stage;
        UserFeedbackRustSnapshot.Failure failure = null;
        UserFeedbackRustSnapshot.Stage stage;
        switch (rustStage) {
            case EDITING -> stage = UserFeedbackRustSnapshot.Stage.EDITING;
            case PREPARING -> stage = UserFeedbackRustSnapshot.Stage.PREPARING;
            case UPLOADING -> stage = UserFeedbackRustSnapshot.Stage.UPLOADING;
            case NOTIFYING -> stage = UserFeedbackRustSnapshot.Stage.NOTIFYING;
            case SUCCEEDED -> stage = UserFeedbackRustSnapshot.Stage.SUCCEEDED;
            case FAILED -> stage = UserFeedbackRustSnapshot.Stage.FAILED;
            case CANCELLED -> stage = UserFeedbackRustSnapshot.Stage.CANCELLED;
            // Any stage outside the seven listed goes to Unreachable.fail, and the method returns
            // null after it.
            default -> {
                Unreachable.fail();
                return null;
            }
        }
        // A null progress stays null. A raw byte of -56, for example, is masked to 200.
        UByte rustProgress = snapshot.progress;
        // Unsigned byte widened to its 0..255 value.
        Integer progress = rustProgress != null ? Integer.valueOf(UnsignedValues.unboxUByte(rustProgress) & 0xff) : null;
        long uploadedBytes = snapshot.uploadedBytes;
        long totalBytes = snapshot.totalBytes;
        String message = snapshot.message;
        boolean cancellable = snapshot.cancellable;
        FeedbackFailure rustFailure = snapshot.failure;
        // DescriptionTooLong gets its own UI failure. Every other non-null failure becomes
        // SUBMISSION_FAILED, and a null failure leaves failure null.
        if (rustFailure instanceof FeedbackFailure.DescriptionTooLong) {
            failure = UserFeedbackRustSnapshot.Failure.DESCRIPTION_TOO_LONG;
        } else if (rustFailure != null) {
            failure = UserFeedbackRustSnapshot.Failure.SUBMISSION_FAILED;
        }
        // In this constructor the failure comes before the message, which is the reverse of the
        // order they are read from the snapshot.
        return new UserFeedbackRustSnapshot(item, stage, progress, uploadedBytes, totalBytes, failure, message, cancellable);
    }
}
