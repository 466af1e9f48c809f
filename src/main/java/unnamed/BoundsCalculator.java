/*
 * Computes the top-left position of a popup inside a container. It keeps a margin from the edges
 * where space allows, aligns the popup to the anchor's left or right edge, and places it just
 * below or above the anchor with a vertical gap.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.ranges.RangesKt;

public final class BoundsCalculator {
    @NonNull
    public static final PopupPosition calculateBounds(@NonNull PopupLayoutSpec spec) {
        int total = spec.containerWidth;
        int childSize = spec.margin;
        int negStart = spec.popupWidth;
        int start = total - childSize - negStart;

        // This raises the upper bound to the margin when the popup is wider than the space between
        // margins, so the popup sits at the margin; without it, coerceIn would throw
        // IllegalArgumentException because its minimum would exceed its maximum.
        if (start < childSize) {
            start = childSize;
        }

        if (spec.alignEnd) {
            // The popup's right edge meets anchorRight. Example: containerWidth 1000, margin 16
            // and popupWidth 300 give the range 16..684; anchorRight 900 then gives start 600.
            start = RangesKt.coerceIn(spec.anchorRight - negStart, childSize, start);
        } else {
            start = RangesKt.coerceIn(spec.anchorLeft, childSize, start);
        }

        int negTop = spec.anchorBottom + spec.verticalGap;
        int end = spec.anchorTop - spec.verticalGap - spec.popupHeight;
        int parent = spec.containerHeight - childSize - spec.popupHeight;
        // The same guard as the horizontal one keeps the vertical clamp range non-empty when the
        // popup is taller than the space between the margins.
        if (parent < childSize) {
            parent = childSize;
        }

        // Place below the anchor when it fits, otherwise above it.
        if (negTop <= parent) {
            end = negTop;
        }

        // Example: anchorBottom 500 and gap 8 give 508; containerHeight 800 with popupHeight 200
        // and margin 16 allows up to 584, so the top is 508. The above-anchor value is clamped
        // too, so when neither side fits, the top is pushed to the margin.
        return new PopupPosition(start, RangesKt.coerceIn(end, childSize, parent));
    }
}
