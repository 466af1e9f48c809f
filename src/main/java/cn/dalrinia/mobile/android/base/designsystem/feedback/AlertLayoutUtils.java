/*
 * Static helpers for an alert's action row: they check how many actions a layout allows, decide
 * whether buttons must stack, and split height between body and actions.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

import android.annotation.NonNull;
import unnamed.Preconditions2;

final class AlertLayoutUtils {
    private AlertLayoutUtils() {}

    static int validateActionCount(@NonNull QWAlertView.ActionLayout layout, int actionCount) {
        if (actionCount < 1) {
            Preconditions2.fail("QWAlertView 至少需要一个操作");
            return 0;
        }
        if (layout == QWAlertView.ActionLayout.HORIZONTAL && actionCount > 2) {
            Preconditions2.fail("QWAlertView 左右并排最多支持两个操作");
            return 0;
        }
        return actionCount;
    }

    static boolean shouldStack(boolean requiresVerticalLayout, int contentWidth, int spacing, int[] actionWidths) {
        if (requiresVerticalLayout || actionWidths.length > 2) {
            return true;
        }
        if (actionWidths.length == 0) {
            return false;
        }
        // Each button gets an equal share of the width left after the gaps; e.g. contentWidth 300,
        // spacing 12, two actions: (300 - 12) / 2 = 144, so a 150-wide action forces stacking.
        long totalSpacing = Math.max(0, spacing) * (long) (actionWidths.length - 1);
        long availableWidth = Math.max(0, contentWidth - totalSpacing);
        long buttonWidth = availableWidth / actionWidths.length;
        for (int width : actionWidths) {
            if (width > buttonWidth) {
                return true;
            }
        }
        return false;
    }

    static int clampActionHeight(int availableHeight, int naturalBodyHeight, int naturalActionHeight) {
        int safeAvailable = Math.max(0, availableHeight);
        int safeBodyHeight = Math.max(0, naturalBodyHeight);
        // The body keeps at most half the height and the actions get the rest; e.g. available 400,
        // body 300, actions 250 gives body 200 and actions min(250, 200) = 200.
        int bodyHeight = Math.min(safeBodyHeight, safeAvailable / 2);
        return Math.min(Math.max(0, naturalActionHeight), safeAvailable - bodyHeight);
    }
}
