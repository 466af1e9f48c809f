/*
 * Turns Z reordering on or off for a Canvas. From API 29 it uses the public enableZ and disableZ
 * calls, and on API 28 it calls Errors.fail. Below 28 it looks up hidden Canvas barrier methods by
 * reflection once and caches them in static fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.os.Build;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CanvasBarrierUtil {
    public static Method reorderBarrierMethod;

    public static Method inorderBarrierMethod;

    public static boolean barrierReflectionInitialized;

    @SuppressLint("SoonBlockedPrivateApi")
    public static void setZOrderBarrier(@NonNull Canvas canvas, boolean isReorder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (isReorder) {
                CanvasZApi29.enableZOrder(canvas);
            } else {
                CanvasZApi29.disableZOrder(canvas);
            }
            return;
        }

        //在Android Pie(28) 上调用该代码，会hardfail
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            Errors.fail("This method doesn't work on Pie!");
        } else {
            // The lookup runs only once; the flag is set even when a method is missing, so a
            // failed lookup is not retried and later calls just skip the invoke.
            if (!barrierReflectionInitialized) {
                try {
                    // If this lookup throws, the in-order lookup below is skipped too, leaving
                    // both methods null.
                    reorderBarrierMethod = Canvas.class.getDeclaredMethod("insertReorderBarrier");
                    reorderBarrierMethod.setAccessible(true);
                    inorderBarrierMethod = Canvas.class.getDeclaredMethod("insertInorderBarrier");
                    inorderBarrierMethod.setAccessible(true);
                } catch (NoSuchMethodException ignored) {
                }
                barrierReflectionInitialized = true;
            }
            // Access failures are ignored; an exception thrown by the hidden method itself is
            // unwrapped and its cause handed to ExceptionRethrower.rethrow.
            try {
                if (isReorder) {
                    if (reorderBarrierMethod != null) {
                        reorderBarrierMethod.invoke(canvas);
                    }
                }
                if (!isReorder) {
                    if (inorderBarrierMethod != null) {
                        inorderBarrierMethod.invoke(canvas);
                    }
                }
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                //noinspection ThrowableResultOfMethodCallIgnored
                ExceptionRethrower.rethrow(e.getCause());
            }
        }
    }

    /**
     * Kept in a nested class so the API 29 Canvas calls are only reached after the SDK check.
     */
    @RequiresApi(29)
    public static class CanvasZApi29 {
        @DoNotInline
        public static void enableZOrder(Canvas canvas) {
            canvas.enableZ();
        }
        @DoNotInline
        public static void disableZOrder(Canvas canvas) {
            canvas.disableZ();
        }
    }
}
