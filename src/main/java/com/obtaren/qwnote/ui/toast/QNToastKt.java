/*
 * Computes a toast's top offset: the max height is added and then subtracted, so the result is
 * topInsetPx plus topMarginPx, e.g. 48 + 16 = 64 px.
 */
package com.obtaren.qwnote.ui.toast;

public final class QNToastKt {

    /**
     * 计算 Toast 距顶部的偏移量（像素）。
     */
    public static final int resolveToastTopOffsetPx(int toastMaxHeightPx, int topMarginPx, int topInsetPx) {
        return toastMaxHeightPx + topInsetPx + topMarginPx - toastMaxHeightPx;
    }

}
