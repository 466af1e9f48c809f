/*
 * Keeps deprecated static wrappers around ViewGroup.MarginLayoutParams for start and end margins
 * and layout direction. Every method forwards to the platform method of the same name, and
 * getLayoutDirection alone adds logic, by narrowing the result to LTR or RTL.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

@Deprecated
public final class MarginLayoutParamsCompat {

    @Deprecated
    public static void setMarginStart(@NonNull ViewGroup.MarginLayoutParams lp, int marginStart) {
        lp.setMarginStart(marginStart);
    }

    @Deprecated
    public static void setMarginEnd(@NonNull ViewGroup.MarginLayoutParams lp, int marginEnd) {
        lp.setMarginEnd(marginEnd);
    }

    @Deprecated
    public static int getMarginStart(@NonNull ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    @Deprecated
    public static int getMarginEnd(@NonNull ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }

    @Deprecated
    public static boolean isMarginRelative(@NonNull ViewGroup.MarginLayoutParams lp) {
        // The platform reports true once a start or end margin has been set, which makes those win
        // over left and right when resolved.
        return lp.isMarginRelative();
    }

    @Deprecated
    public static void setLayoutDirection(@NonNull ViewGroup.MarginLayoutParams lp, int layoutDirection) {
        lp.setLayoutDirection(layoutDirection);
    }

    @Deprecated
    public static int getLayoutDirection(@NonNull ViewGroup.MarginLayoutParams lp) {
        int direction = lp.getLayoutDirection();
        // Only RTL and LTR pass through, and any other value the params report comes back as LTR,
        // so callers can treat the result as one of two directions.
        switch (direction) {
            case View.LAYOUT_DIRECTION_RTL:
            case View.LAYOUT_DIRECTION_LTR:
                return direction;
            default:
                return View.LAYOUT_DIRECTION_LTR;
        }
    }

    @Deprecated
    public static void resolveLayoutDirection(@NonNull ViewGroup.MarginLayoutParams lp, int layoutDirection) {
        // Lets the params turn start and end margins into left and right margins for the given
        // direction.
        lp.resolveLayoutDirection(layoutDirection);
    }
}
