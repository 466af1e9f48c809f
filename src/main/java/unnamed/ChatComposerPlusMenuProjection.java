/*
 * Immutable pair of lists for a composer plus menu, holding the primary attachment sources and the
 * detail feature destinations. Both fields are final and checked for null, but each list is stored
 * as the same object the caller passed. Later changes made through another reference therefore
 * show in the projection and in its equals and hashCode. copy and copy$default build new
 * projections around the chosen lists.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatAttachmentSource;
import cn.dalrinia.mobile.android.biz.chat.ui.ChatComposerFeatureDestination;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChatComposerPlusMenuProjection {

    @NonNull
    public final List<ChatAttachmentSource> primaryAttachments;

    @NonNull
    public final List<ChatComposerFeatureDestination> detailFeatures;

    public ChatComposerPlusMenuProjection(@NonNull List<? extends ChatAttachmentSource> primaryAttachments, @NonNull List<? extends ChatComposerFeatureDestination> detailFeatures) {
        primaryAttachments.getClass();
        detailFeatures.getClass();
        // The unchecked cast keeps the same list object, whose element type may be narrower than
        // the field declares.
        this.primaryAttachments = (List<ChatAttachmentSource>) primaryAttachments;
        this.detailFeatures = (List<ChatComposerFeatureDestination>) detailFeatures;
    }

    /**
     * Mask bit 1 keeps the current primaryAttachments and bit 2 keeps the current detailFeatures.
     * For example, mask 1 with a new detail list replaces only the detail features.
     */
    public static ChatComposerPlusMenuProjection copy$default(ChatComposerPlusMenuProjection projection, List primaryAttachments, List detailFeatures, int mask, Object marker) {
        if((mask & 1) != 0) {
            primaryAttachments = projection.primaryAttachments;
        }
        if((mask & 2) != 0) {
            detailFeatures = projection.detailFeatures;
        }
        return projection.copy(primaryAttachments, detailFeatures);
    }

    @NonNull
    public final List<ChatAttachmentSource> component1() {
        return this.primaryAttachments;
    }

    @NonNull
    public final List<ChatComposerFeatureDestination> component2() {
        return this.detailFeatures;
    }

    @NonNull
    public final ChatComposerPlusMenuProjection copy(@NonNull List<? extends ChatAttachmentSource> primaryAttachments, @NonNull List<? extends ChatComposerFeatureDestination> detailFeatures) {
        primaryAttachments.getClass();
        detailFeatures.getClass();
        return new ChatComposerPlusMenuProjection(primaryAttachments, detailFeatures);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if(this == other) {
            return true;
        }
        // List equality follows List.equals, so both lists must hold equal elements in the same
        // order.
        return other instanceof ChatComposerPlusMenuProjection ? Intrinsics.areEqual(this.primaryAttachments, ((ChatComposerPlusMenuProjection)other).primaryAttachments) && Intrinsics.areEqual(this.detailFeatures, ((ChatComposerPlusMenuProjection)other).detailFeatures) : false;
    }

    @NonNull
    public final List<ChatComposerFeatureDestination> getDetailFeatures() {
        return this.detailFeatures;
    }

    @NonNull
    public final List<ChatAttachmentSource> getPrimaryAttachments() {
        return this.primaryAttachments;
    }

    @Override
    public int hashCode() {
        // For example, list hashes 2 and 5 give 2 * 31 + 5 = 67; int overflow wraps silently.
        return this.detailFeatures.hashCode() + this.primaryAttachments.hashCode() * 0x1F;
    }

    @Override
    @NonNull
    public String toString() {
        // The first list is appended through its own toString, and the helper appends the second
        // list and the closing ')'.
        StringBuilder builder = new StringBuilder("ChatComposerPlusMenuProjection(primaryAttachments=");
        builder.append(this.primaryAttachments);
        builder.append(", detailFeatures=");
        return ListAppender.appendAndClose(builder, this.detailFeatures, ')');
    }
}
