/*
 * Window helpers that depend on the Android version. Each public method checks the SDK level and
 * then calls either the platform API available from that level or an older fallback. The newer
 * calls sit in nested RequiresApi classes, reached only after that check.
 */
package unnamed;

import android.annotation.NonNull;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.DoNotInline;
import androidx.annotation.IdRes;
import androidx.annotation.RequiresApi;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowCompatHelper {
    public static final int KIND_A = 8;
    public static final int KIND_B = 9;
    public static final int KIND_C = 10;

    /**
     * Returns a new controller on each call, not a cached one.
     */
    @NonNull
    public static WindowInsetsControllerCompat getInsetsController(@NonNull Window window, @NonNull View view) {
        return new WindowInsetsControllerCompat(window, view);
    }

    @RequiresApi(28)
    public static class Api28Impl {
        @DoNotInline
        public static <T> T requireViewById(Window window, int id) {
            return window.requireViewById(id);
        }
    }

    @RequiresApi(30)
    public static class Api30Impl {
        @DoNotInline
        public static void setDecorFitsSystemWindows(@NonNull Window window, boolean decorFitsSystemWindows) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
        }
    }

    public static class LegacyUiImpl {
        /**
         * -1793 is the bitwise complement of 1792, so true clears exactly those bits and false
         * sets them, and other bits are left as they were. With visibility 0, false gives 1792;
         * with 1792, true gives 0.
         */
        public static void setFitsSystemWindowsLegacy(@NonNull Window window, boolean fitSystemWindows) {
            View decorView = window.getDecorView();
            int visibility2 = decorView.getSystemUiVisibility();
            int newVisibility = fitSystemWindows ? visibility2 & -1793 : visibility2 | 1792;
            decorView.setSystemUiVisibility(newVisibility);
        }
    }

    /**
     * From API 28 the platform requireViewById does the lookup. Earlier versions use findViewById,
     * and a missing view is reported through Preconditions2.fail.
     */
    @NonNull
    public static <T extends View> T requireViewByIdCompat(@NonNull Window window, @IdRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Api28Impl.requireViewById(window, id);
        }
        T requireViewInternal = window.findViewById(id);
        if (requireViewInternal != null) {
            return requireViewInternal;
        }
        Preconditions2.fail("ID does not reference a View inside this Window");
        return null;
    }

    /**
     * Below API 30 it sets system UI visibility bits on the decor view instead of calling the
     * platform method.
     */
    public static void setDecorFitsSystemWindows(@NonNull Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30Impl.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
        } else {
            LegacyUiImpl.setFitsSystemWindowsLegacy(window, decorFitsSystemWindows);
        }
    }
}
