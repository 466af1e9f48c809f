/*
 * Small pure helpers for bottom sheet layout: they clamp negative insets and margins to zero and
 * decide whether dragging is enabled.
 */
package com.obtaren.qwnote.ui.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public final class QNBottomSheetDialogFragmentKt {

    public static final int resolveImeBottomInset(boolean imeVisible, int imeInset) {
        if (imeVisible) {
            // A negative inset while the keyboard is visible counts as 0, and a hidden keyboard
            // always gives 0.
            if (imeInset < 0) {
                return 0;
            }
            return imeInset;
        }
        return 0;
    }

    public static final int calculateSheetBottomMargin(int navMargin, int imeBottomInset, int fallbackBottomMargin) {
        // Each term is clamped before summing, so (24, -5, 16) gives 40.
        return (navMargin < 0 ? 0 : navMargin) + (imeBottomInset < 0 ? 0 : imeBottomInset)
                + (fallbackBottomMargin < 0 ? 0 : fallbackBottomMargin);
    }

    // Dragging stays enabled unless explicitly turned off
    public static final boolean resolveSheetDragging(@Nullable Boolean draggable) {
        return !Intrinsics.areEqual(draggable, Boolean.FALSE);
    }
}
