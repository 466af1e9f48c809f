/*
 * Computes line top and bottom y values in a Layout with the outer padding and line spacing
 * removed, so drawing can fit a line's glyphs. A null layout gives 0 from every method.
 */
package com.alibaba.android.dingtalkbase.roundbg;

import android.text.Layout;

/**
 * Utils that handle line in layout.
 *
 */
public class LayoutLineUtils {


    public static final float SPACING_ADD_DEFAULT = 0F;
    public static final float SPACING_MULTIPLIER_DEFAULT = 1F;

    public static int getVisibleLineTop(Layout layout, int lineIdx) {
        if (layout == null) {
            return 0;
        }
        int top = layout.getLineTop(lineIdx);
        if (lineIdx == 0) {
            // Only the first line carries the layout's top padding, so it is taken off just there.
            top -= layout.getTopPadding();
        }
        return top;
    }

    public static int getVisibleLineBottom(Layout layout, int lineIdx) {
        if (layout == null) {
            return 0;
        }
        int bottom = getLineBottomNoSpacing(layout, lineIdx);
        if (lineIdx == layout.getLineCount() - 1) {
            // Likewise, the bottom padding belongs only to the last line.
            bottom -= layout.getBottomPadding();
        }
        return bottom;
    }

    /**
     * Line bottom without the spacing added after a non-last line. With multiplier 1 the spacing
     * is spacingAdd itself: add 8 and bottom 200 give 192. Otherwise the extra part is height
     * minus the unspaced height: height 60, add 4, multiplier 1.5 give 60 - 56/1.5 ≈ 22.67, so
     * bottom 200 yields 177 after truncation.
     */
    public static int getLineBottomNoSpacing(Layout layout, int lineIdx) {
        if (layout == null) {
            return 0;
        }

        int lineBottom = layout.getLineBottom(lineIdx);
        // The last line is given no spacing removal here and is returned unchanged.
        if (lineIdx == layout.getLineCount() - 1) {
            return lineBottom;
        }

        float spacingMultiplier = layout.getSpacingMultiplier();
        float spacingAdd = layout.getSpacingAdd();
        if (spacingAdd == SPACING_ADD_DEFAULT && spacingMultiplier == SPACING_MULTIPLIER_DEFAULT) {
            return lineBottom;
        }

        if (Float.compare(spacingMultiplier, SPACING_MULTIPLIER_DEFAULT) != 0) {
            int lineHeight = getLineHeight(layout, lineIdx);
            spacingAdd = (lineHeight - (lineHeight - spacingAdd) / spacingMultiplier);
        }
        return (int) (lineBottom - spacingAdd);
    }

    public static int getLineHeight(Layout layout, int lineIdx) {
        if (layout == null) {
            return 0;
        }
        // Valid for lineIdx up to lineCount - 1, since getLineTop accepts lineCount itself.
        return layout.getLineTop(lineIdx + 1) - layout.getLineTop(lineIdx);
    }

}
