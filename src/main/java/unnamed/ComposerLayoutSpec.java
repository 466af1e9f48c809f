/*
 * Immutable pair of pixel values for the chat input area: the composer width and the disclaimer's
 * bottom margin. equals and hashCode both use exactly these two fields, so equal specs hash alike.
 * copy builds a new spec, and copy$default fills in any field whose mask bit is set from the
 * receiver.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Composer layout spec for the chat input area.
 */
public final class ComposerLayoutSpec {
    public final int composerWidthPx;

    public final int disclaimerBottomMarginPx;

    public ComposerLayoutSpec(
            int composerWidthPx,
            int disclaimerBottomMarginPx
    ) {
        this.composerWidthPx = composerWidthPx;
        this.disclaimerBottomMarginPx = disclaimerBottomMarginPx;
    }

    /**
     * Reads the same field as getComposerWidthPx; getDisclaimerBottomMargin and
     * getDisclaimerBottomMarginPx likewise share one field.
     */
    public final int getComposerWidth() {
        return this.composerWidthPx;
    }

    public final int getDisclaimerBottomMargin() {
        return this.disclaimerBottomMarginPx;
    }

    public final int getComposerWidthPx() {
        return this.composerWidthPx;
    }

    public final int getDisclaimerBottomMarginPx() {
        return this.disclaimerBottomMarginPx;
    }

    /**
     * Bit 1 keeps the receiver's width and bit 2 keeps its margin; e.g. mask 2 with arguments
     * (300, 0) returns width 300 together with the original margin.
     */
    public static /* synthetic */ ComposerLayoutSpec copy$default(
            ComposerLayoutSpec composerLayoutSpec,
            int composerWidthPx,
            int disclaimerBottomMarginPx,
            int i,
            java.lang.Object object
    ) {
        if ((i & 1) != 0) {
            composerWidthPx = composerLayoutSpec.composerWidthPx;
        }

        if ((i & 2) != 0) {
            disclaimerBottomMarginPx = composerLayoutSpec.disclaimerBottomMarginPx;
        }

        return composerLayoutSpec.copy(composerWidthPx, disclaimerBottomMarginPx);
    }

    @NonNull
    public final ComposerLayoutSpec copy(
            int composerWidthPx,
            int disclaimerBottomMarginPx
    ) {
        return new ComposerLayoutSpec(composerWidthPx, disclaimerBottomMarginPx);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ComposerLayoutSpec)) {
            return false;
        }

        ComposerLayoutSpec spec = (ComposerLayoutSpec) other;
        if (this.composerWidthPx != spec.composerWidthPx) {
            return false;
        }
        return this.disclaimerBottomMarginPx == spec.disclaimerBottomMarginPx;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so this is 31 * width + margin; e.g. (10, 5)
        // hashes to 315.
        return Integer.hashCode(this.composerWidthPx) * 31
                + Integer.hashCode(this.disclaimerBottomMarginPx);
    }

    @NonNull
    @Override
    public String toString() {
        return "ChatComposerPageLayoutSpec(" +
                "composerWidthPx=" + this.composerWidthPx + ", " +
                "disclaimerBottomMarginPx=" + this.disclaimerBottomMarginPx +
                ")";
    }
}
