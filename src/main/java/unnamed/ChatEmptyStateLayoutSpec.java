/*
 * Immutable set of layout values: two flags, five pixel measures, an optional focused content
 * height and a float weight for a bottom spacer. It does no computation itself; values come whole
 * through the constructor or are derived from an existing spec through copy and copy$default,
 * which leave the original unchanged. equals and hashCode cover all nine fields, so two specs
 * built from the same values are equal and hash alike.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ChatEmptyStateLayoutSpec {
    public final boolean wide;
    public final boolean pinnedToTop;
    public final int topPaddingPx;
    public final int bottomPaddingPx;
    public final int contentWidthPx;
    public final int mascotSizePx;
    public final int contentBottomPaddingPx;
    /**
     * Null is a value distinct from 0 in equals, even though both produce the same hash.
     */
    @Nullable
    public final Integer focusedContentHeightPx;
    /**
     * Compared with Float.compare, so NaN equals NaN while 0.0f and -0.0f differ.
     */
    public final float bottomSpacerWeight;

    /**
     * No argument is checked; negative pixel sizes or a null focused height are stored as given.
     */
    public ChatEmptyStateLayoutSpec(boolean wide, boolean pinnedToTop, int topPaddingPx, int bottomPaddingPx, int contentWidthPx, int mascotSizePx, int contentBottomPaddingPx, @Nullable Integer focusedContentHeightPx, float bottomSpacerWeight) {
        this.wide = wide;
        this.pinnedToTop = pinnedToTop;
        this.topPaddingPx = topPaddingPx;
        this.bottomPaddingPx = bottomPaddingPx;
        this.contentWidthPx = contentWidthPx;
        this.mascotSizePx = mascotSizePx;
        this.contentBottomPaddingPx = contentBottomPaddingPx;
        this.focusedContentHeightPx = focusedContentHeightPx;
        this.bottomSpacerWeight = bottomSpacerWeight;
    }

    /**
     * mask bits pick which fields come from the receiver rather than the arguments: 1 wide, 2
     * pinnedToTop, 4 topPaddingPx, 8 bottomPaddingPx, 16 contentWidthPx, 32 mascotSizePx, 64
     * contentBottomPaddingPx, 128 focusedContentHeightPx, 256 bottomSpacerWeight. For example mask
     * 510 sets every bit except 1, so only the wide argument takes effect. The marker argument is
     * not read.
     */
    public static ChatEmptyStateLayoutSpec copy$default(ChatEmptyStateLayoutSpec chatEmptyStateLayoutSpec, boolean wide, boolean pinnedToTop, int topPaddingPx, int bottomPaddingPx, int contentWidthPx, int mascotSizePx, int contentBottomPaddingPx, Integer focusedContentHeightPx, float bottomSpacerWeight, int mask, Object marker) {
        boolean newWide;
        boolean newPinnedToTop;
        int newTopPaddingPx;
        int newBottomPaddingPx;
        int newContentWidthPx;
        int newMascotSizePx;
        int newContentBottomPaddingPx;
        Integer newFocusedContentHeightPx;
        float newBottomSpacerWeight;
        // Each block below resolves one field the same way; with mask 0 every argument is used as
        // passed, including a null focused height.
        if ((mask & 1) != 0) {
            newWide = chatEmptyStateLayoutSpec.wide;
        } else {
            newWide = wide;
        }
        if ((mask & 2) != 0) {
            newPinnedToTop = chatEmptyStateLayoutSpec.pinnedToTop;
        } else {
            newPinnedToTop = pinnedToTop;
        }
        if ((mask & 4) != 0) {
            newTopPaddingPx = chatEmptyStateLayoutSpec.topPaddingPx;
        } else {
            newTopPaddingPx = topPaddingPx;
        }
        if ((mask & 8) != 0) {
            newBottomPaddingPx = chatEmptyStateLayoutSpec.bottomPaddingPx;
        } else {
            newBottomPaddingPx = bottomPaddingPx;
        }
        if ((mask & 16) != 0) {
            newContentWidthPx = chatEmptyStateLayoutSpec.contentWidthPx;
        } else {
            newContentWidthPx = contentWidthPx;
        }
        if ((mask & 32) != 0) {
            newMascotSizePx = chatEmptyStateLayoutSpec.mascotSizePx;
        } else {
            newMascotSizePx = mascotSizePx;
        }
        if ((mask & 64) != 0) {
            newContentBottomPaddingPx = chatEmptyStateLayoutSpec.contentBottomPaddingPx;
        } else {
            newContentBottomPaddingPx = contentBottomPaddingPx;
        }
        if ((mask & 128) != 0) {
            newFocusedContentHeightPx = chatEmptyStateLayoutSpec.focusedContentHeightPx;
        } else {
            newFocusedContentHeightPx = focusedContentHeightPx;
        }
        if ((mask & 256) != 0) {
            newBottomSpacerWeight = chatEmptyStateLayoutSpec.bottomSpacerWeight;
        } else {
            newBottomSpacerWeight = bottomSpacerWeight;
        }
        // Delegates to copy, so the result is a fresh instance and the receiver is never modified.
        return chatEmptyStateLayoutSpec.copy(newWide, newPinnedToTop, newTopPaddingPx, newBottomPaddingPx, newContentWidthPx, newMascotSizePx, newContentBottomPaddingPx, newFocusedContentHeightPx, newBottomSpacerWeight);
    }

    public final boolean getWide() {
        return this.wide;
    }

    public final boolean getPinnedToTop() {
        return this.pinnedToTop;
    }

    public final int getTopPaddingPx() {
        return this.topPaddingPx;
    }

    public final int getBottomPaddingPx() {
        return this.bottomPaddingPx;
    }

    public final int getContentWidthPx() {
        return this.contentWidthPx;
    }

    public final int getMascotSizePx() {
        return this.mascotSizePx;
    }

    public final int getContentBottomPaddingPx() {
        return this.contentBottomPaddingPx;
    }

    @Nullable
    public final Integer getFocusedContentHeightPx() {
        return this.focusedContentHeightPx;
    }

    public final float getBottomSpacerWeight() {
        return this.bottomSpacerWeight;
    }

    /**
     * Returns a new instance even when every argument matches the receiver's fields.
     */
    @NonNull
    public final ChatEmptyStateLayoutSpec copy(boolean wide, boolean pinnedToTop, int topPaddingPx, int bottomPaddingPx, int contentWidthPx, int mascotSizePx, int contentBottomPaddingPx, @Nullable Integer focusedContentHeightPx, float bottomSpacerWeight) {
        return new ChatEmptyStateLayoutSpec(wide, pinnedToTop, topPaddingPx, bottomPaddingPx, contentWidthPx, mascotSizePx, contentBottomPaddingPx, focusedContentHeightPx, bottomSpacerWeight);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatEmptyStateLayoutSpec)) {
            return false;
        }
        ChatEmptyStateLayoutSpec chatEmptyStateLayoutSpec = (ChatEmptyStateLayoutSpec) obj;
        // Fields are compared in declaration order and the first mismatch ends the check; the
        // boxed height goes through Intrinsics.areEqual, which treats two nulls as equal.
        if (this.wide != chatEmptyStateLayoutSpec.wide || this.pinnedToTop != chatEmptyStateLayoutSpec.pinnedToTop || this.topPaddingPx != chatEmptyStateLayoutSpec.topPaddingPx || this.bottomPaddingPx != chatEmptyStateLayoutSpec.bottomPaddingPx || this.contentWidthPx != chatEmptyStateLayoutSpec.contentWidthPx || this.mascotSizePx != chatEmptyStateLayoutSpec.mascotSizePx || this.contentBottomPaddingPx != chatEmptyStateLayoutSpec.contentBottomPaddingPx || !Intrinsics.areEqual(this.focusedContentHeightPx, chatEmptyStateLayoutSpec.focusedContentHeightPx) || Float.compare(this.bottomSpacerWeight, chatEmptyStateLayoutSpec.bottomSpacerWeight) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is built by repeatedly multiplying by 31 and adding the next field's hash, with
        // int overflow wrapping silently.
        int hashCode = ((((((((((((Boolean.hashCode(this.wide) * 31) + Boolean.hashCode(this.pinnedToTop)) * 31) + Integer.hashCode(this.topPaddingPx)) * 31) + Integer.hashCode(this.bottomPaddingPx)) * 31) + Integer.hashCode(this.contentWidthPx)) * 31) + Integer.hashCode(this.mascotSizePx)) * 31) + Integer.hashCode(this.contentBottomPaddingPx)) * 31;
        // A null height is replaced by 0, so it contributes the same hash as an explicit 0.
        Integer num = this.focusedContentHeightPx;
        if (num == null) {
            num = 0;
        }
        return ((hashCode + num.hashCode()) * 31) + Float.hashCode(this.bottomSpacerWeight);
    }

    @Override
    @NonNull
    public String toString() {
        // Each field is appended as name=value in declaration order, a null height printing as
        // null; the float weight and closing parenthesis are added by
        // StringAppender2.appendFloatChar, whose result is returned.
        StringBuilder sb = new StringBuilder("ChatEmptyStateLayoutSpec(wide=");
        sb.append(this.wide);
        sb.append(", pinnedToTop=");
        sb.append(this.pinnedToTop);
        sb.append(", topPaddingPx=");
        sb.append(this.topPaddingPx);
        sb.append(", bottomPaddingPx=");
        sb.append(this.bottomPaddingPx);
        sb.append(", contentWidthPx=");
        sb.append(this.contentWidthPx);
        sb.append(", mascotSizePx=");
        sb.append(this.mascotSizePx);
        sb.append(", contentBottomPaddingPx=");
        sb.append(this.contentBottomPaddingPx);
        sb.append(", focusedContentHeightPx=");
        sb.append(this.focusedContentHeightPx);
        sb.append(", bottomSpacerWeight=");
        return StringAppender2.appendFloatChar(sb, this.bottomSpacerWeight, ')');
    }

    /**
     * These second getters return the same fields as the primary getters above.
     */
    public final float getBottomSpacerWeight2() {
        return this.bottomSpacerWeight;
    }

    public final int getBottomPaddingPx2() {
        return this.bottomPaddingPx;
    }

    public final int getContentBottomPaddingPx2() {
        return this.contentBottomPaddingPx;
    }

    public final int getContentWidthPx2() {
        return this.contentWidthPx;
    }

    public final int getMascotSizePx2() {
        return this.mascotSizePx;
    }

    public final boolean getPinnedToTop2() {
        return this.pinnedToTop;
    }

    public final int getTopPaddingPx2() {
        return this.topPaddingPx;
    }

    public final boolean getWide2() {
        return this.wide;
    }

    /**
     * Same value as getFocusedContentHeightPx, possibly null.
     */
    @Nullable
    public final Integer getFocusedContentHeightPx3() {
        return this.focusedContentHeightPx;
    }
}
