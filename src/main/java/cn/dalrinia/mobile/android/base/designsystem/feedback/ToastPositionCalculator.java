/*
 * Pure geometry that places a toast of a given size inside a root area minus system insets:
 * centred horizontally in the safe span, and vertically either at the top below a clearance,
 * centred, or above the bottom with edge spacing. Each coordinate is clamped so the toast stays
 * inside the safe area when it fits and is pinned to the safe start edge when it does not.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;

import unnamed.Preconditions2;
import unnamed.StringUtils4;

final class ToastPositionCalculator {
    enum VerticalPlacement { TOP, CENTER, BOTTOM }

    static final class Placement {
        final int left;
        final int top;

        Placement(int left, int top) {
            this.left = left;
            this.top = top;
        }
    }

    private ToastPositionCalculator() {}

    static Placement computePlacement(
            int rootWidth,
            int rootHeight,
            int toastWidth,
            int toastHeight,
            int insetLeft,
            int insetTop,
            int insetRight,
            int insetBottom,
            int topBarClearance,
            int edgeSpacing,
            VerticalPlacement verticalPlacement) {
        requireNonNegative(rootWidth, "rootWidth");
        requireNonNegative(rootHeight, "rootHeight");
        requireNonNegative(toastWidth, "toastWidth");
        requireNonNegative(toastHeight, "toastHeight");
        requireNonNegative(insetLeft, "insetLeft");
        requireNonNegative(insetTop, "insetTop");
        requireNonNegative(insetRight, "insetRight");
        requireNonNegative(insetBottom, "insetBottom");
        requireNonNegative(topBarClearance, "topBarClearance");
        requireNonNegative(edgeSpacing, "edgeSpacing");
        // verticalPlacement 为 null 时记录警告并退回 TOP。
        if (verticalPlacement == null) {
            Log.instance.warn("ToastPositionCalculator.calculate received a null placement; falling back to TOP",
                    "design_system", Collections.EMPTY_LIST);
            verticalPlacement = VerticalPlacement.TOP;
        }

        // 水平方向：在扣除左右 Insets 后的安全区间内居中
        int safeLeft = Math.min(insetLeft, rootWidth);
        // safeRight never falls below safeLeft, so oversized insets give a zero-width span rather
        // than a negative one.
        int safeRight = Math.max(safeLeft, rootWidth - insetRight);
        int safeWidth = Math.max(0, safeRight - safeLeft);
        // Example: root 1080, no insets, toast 600 gives left 240; a 1200-wide toast gives -60,
        // which is clamped back to 0 because the upper bound never drops below safeLeft.
        int left = safeLeft + (safeWidth - toastWidth) / 2;
        left = clamp(left, safeLeft, Math.max(safeLeft, safeRight - toastWidth));

        // 垂直方向：top 在上侧 Inset 之下再留 topBarClearance，bottom 在下侧 Inset 之上再留 edgeSpacing
        int safeTop = Math.min(insetTop, rootHeight);
        int safeBottom = Math.max(safeTop, rootHeight - insetBottom);
        int top;
        switch (verticalPlacement) {
            case CENTER:
                top = safeTop + (safeBottom - safeTop - toastHeight) / 2;
                top = clamp(top, safeTop, Math.max(safeTop, safeBottom - toastHeight));
                break;
            case BOTTOM:
                // Example: root height 2000, insets top 80 and bottom 100, edgeSpacing 32, toast
                // 120: top = 1900 - 32 - 120 = 1748, inside the range 80..1780.
                top = safeBottom - edgeSpacing - toastHeight;
                top = clamp(top, safeTop, Math.max(safeTop, safeBottom - toastHeight));
                break;
            case TOP:
            default:
                // 未处理的枚举值记录警告并按 TOP 处理。
                if (verticalPlacement != VerticalPlacement.TOP) {
                    Log.instance.warn("ToastPositionCalculator.calculate encountered an unhandled placement; falling back to TOP",
                            "design_system", Collections.EMPTY_LIST);
                }
                // topBarClearance applies only to TOP; e.g. inset top 80 and clearance 56 give
                // 136, unless that would push the toast past safeBottom.
                top = safeTop + topBarClearance;
                top = clamp(top, safeTop, Math.max(safeTop, safeBottom - toastHeight));
                break;
        }
        return new Placement(left, top);
    }

    static int relativeOffset(int targetTop, int actualTop) {
        // The gap between the computed top and the view's laid-out top, which QWToast applies as
        // translationY.
        return targetTop - actualTop;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static void requireNonNegative(int value, String argumentName) {
        if (value >= 0) {
            return;
        }
        Preconditions2.fail(StringUtils4.concat(argumentName, " must not be negative"));
    }
}
