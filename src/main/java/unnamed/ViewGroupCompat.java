package unnamed;

import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Thin static wrappers that call the ViewGroup methods directly, with no API-level branching.
 */
public final class ViewGroupCompat {
    /**
     * Same values as ViewGroup.LAYOUT_MODE_CLIP_BOUNDS and LAYOUT_MODE_OPTICAL_BOUNDS;
     * setLayoutMode passes them through unchanged.
     */
    public static final int LAYOUT_MODE_CLIP_BOUNDS = 0;
    public static final int LAYOUT_MODE_OPTICAL_BOUNDS = 1;

    public static int getLayoutMode(@NonNull4 ViewGroup viewGroup) {
        return viewGroup.getLayoutMode();
    }

    public static int getNestedScrollAxes(@NonNull4 ViewGroup viewGroup) {
        return viewGroup.getNestedScrollAxes();
    }

    public static boolean isTransitionGroup(@NonNull4 ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    @Deprecated
    public static boolean onRequestSendAccessibilityEventCompat(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return viewGroup.onRequestSendAccessibilityEvent(view, accessibilityEvent);
    }

    public static void setLayoutMode(@NonNull4 ViewGroup viewGroup, int n) {
        viewGroup.setLayoutMode(n);
    }

    @Deprecated
    public static void setMotionEventSplittingEnabledCompat(ViewGroup viewGroup, boolean bl) {
        viewGroup.setMotionEventSplittingEnabled(bl);
    }

    public static void setTransitionGroup(@NonNull4 ViewGroup viewGroup, boolean bl) {
        viewGroup.setTransitionGroup(bl);
    }

    /**
     * DoNotInline keeps each API 21 call in its own method rather than folded into callers, as the
     * androidx compat pattern requires.
     */
    @RequiresApi(value=21)
    public static class Api21Impl {
        @DoNotInline
        public static boolean isTransitionGroup(ViewGroup viewGroup) {
            return viewGroup.isTransitionGroup();
        }

        @DoNotInline
        public static int getNestedScrollAxes(ViewGroup viewGroup) {
            return viewGroup.getNestedScrollAxes();
        }

        @DoNotInline
        public static void setTransitionGroup(ViewGroup viewGroup, boolean bl) {
            viewGroup.setTransitionGroup(bl);
        }
    }
}
