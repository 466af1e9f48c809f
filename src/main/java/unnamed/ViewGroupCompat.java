/*
 * Static helpers over ViewGroup. Most forward straight to the platform method.
 * getChildDrawingOrder and suppressLayout branch on SDK_INT and keep process-wide static state:
 * the looked-up Method, a looked-up flag and a support flag. Below API 29, a reflective lookup is
 * tried only once, and a missing suppressLayout disables later attempts. Api21Impl and Api29Impl
 * hold the direct calls in separate DoNotInline methods.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import androidx.annotation.RequiresApi;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.annotation.SuppressLint;
import android.os.Build;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Thin static wrappers that call the ViewGroup methods directly, with no API-level branching;
 * getChildDrawingOrder and suppressLayout work on every API level: direct calls on 29 and up,
 * reflection or a guarded call below that.
 */
public final class ViewGroupCompat {
    /**
     * Same values as the platform's ViewGroup.LAYOUT_MODE_CLIP_BOUNDS and
     * LAYOUT_MODE_OPTICAL_BOUNDS, for use with setLayoutMode.
     */
    public static final int LAYOUT_MODE_CLIP_BOUNDS = 0;
    public static final int LAYOUT_MODE_OPTICAL_BOUNDS = 1;

    public static int getLayoutMode(@NonNull ViewGroup viewGroup) {
        return viewGroup.getLayoutMode();
    }

    public static int getNestedScrollAxes(@NonNull ViewGroup viewGroup) {
        return viewGroup.getNestedScrollAxes();
    }

    public static boolean isTransitionGroup(@NonNull ViewGroup viewGroup) {
        return viewGroup.isTransitionGroup();
    }

    @Deprecated
    public static boolean onRequestSendAccessibilityEventCompat(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        return viewGroup.onRequestSendAccessibilityEvent(view, accessibilityEvent);
    }

    public static void setLayoutMode(@NonNull ViewGroup viewGroup, int n) {
        viewGroup.setLayoutMode(n);
    }

    @Deprecated
    public static void setMotionEventSplittingEnabledCompat(ViewGroup viewGroup, boolean bl) {
        viewGroup.setMotionEventSplittingEnabled(bl);
    }

    public static void setTransitionGroup(@NonNull ViewGroup viewGroup, boolean bl) {
        viewGroup.setTransitionGroup(bl);
    }

    /**
     * One-line forwards to the same ViewGroup methods, for API 21 and up.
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

    /**
     * Set by the first getChildDrawingOrder call below API 29. It stays null if the lookup threw
     * NoSuchMethodException.
     */
    public static Method getChildDrawingOrderMethod;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing method is not
     * searched for again.
     */
    public static boolean reflectionChecked;
    /**
     * Starts true and is cleared the first time suppressLayout throws NoSuchMethodError. After
     * that, trySuppressLayout does nothing.
     */
    public static boolean suppressLayoutSupported = true;

    public static int getChildDrawingOrder(@NonNull final ViewGroup viewGroup, final int n) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return Api29Impl.getChildDrawingOrder(viewGroup, n);
        }
        // Before API 29 the method is only reachable through reflection; look it up once.
        if (!ViewGroupCompat.reflectionChecked) {
            try {
                // The two-int overload takes (childCount, index), which is why the invoke below
                // passes getChildCount() first.
                final Method method = ViewGroupCompat.getChildDrawingOrderMethod = ViewGroup.class.getDeclaredMethod("getChildDrawingOrder", new Class[] { Integer.TYPE, Integer.TYPE });
                // setAccessible is needed because that overload is protected in ViewGroup.
                method.setAccessible(true);
            }
            catch (final NoSuchMethodException ex) {
                // Method unavailable; the index is returned unchanged below.
            }
            ViewGroupCompat.reflectionChecked = true;
        }
        final Method getChildDrawingOrderMethod3 = ViewGroupCompat.getChildDrawingOrderMethod;
        if (getChildDrawingOrderMethod3 != null) {
            try {
                return (int)getChildDrawingOrderMethod3.invoke(viewGroup, viewGroup.getChildCount(), n);
            }
            catch (final InvocationTargetException | IllegalAccessException ex2) {
                // Reflection failures fall back to drawing order equal to the index; for example,
                // index 3 returns 3.
                return n;
            }
        }
        return n;
    }

    /**
     * Reached below API 29 through suppressLayout. The platform call is tried anyway, and a
     * NoSuchMethodError turns off further attempts for the process.
     */
    @SuppressLint({ "NewApi" })
    public static void trySuppressLayout(@NonNull final ViewGroup viewGroup, final boolean b) {
        if (ViewGroupCompat.suppressLayoutSupported) {
            try {
                Api29Impl.suppressLayout(viewGroup, b);
            }
            catch (final NoSuchMethodError noSuchMethodError) {
                ViewGroupCompat.suppressLayoutSupported = false;
            }
        }
    }

    public static void suppressLayout(@NonNull final ViewGroup viewGroup, final boolean b) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Api29Impl.suppressLayout(viewGroup, b);
        }
        else {
            trySuppressLayout(viewGroup, b);
        }
    }

    /**
     * Holds the direct calls used on API 29 and up. suppressLayout here is also tried from
     * trySuppressLayout on older levels.
     */
    @RequiresApi(29)
    public static class Api29Impl
    {
        @DoNotInline
        public static int getChildDrawingOrder(final ViewGroup viewGroup, final int n) {
            return viewGroup.getChildDrawingOrder(n);
        }
        
        @DoNotInline
        public static void suppressLayout(final ViewGroup viewGroup, final boolean suppressLayout) {
            viewGroup.suppressLayout(suppressLayout);
        }
    }
}
