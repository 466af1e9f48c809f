/*
 * Forwards animation-matrix and matrix-transform calls straight to View, and turns each into a
 * no-op once the running platform lacks the method. Each of the three static flags starts true and
 * is cleared the first time its call throws NoSuchMethodError. Because the flags are static, one
 * failure turns that operation off for every instance for the rest of the process. Api29Impl holds
 * plain static wrappers for the same three View calls, marked DoNotInline.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.DoNotInline;
import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;
import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class ViewMatrixHelper extends ViewUtilsBase {

    public static boolean animationMatrixSupported = true;
    public static boolean localMatrixSupported = true;
    public static boolean globalMatrixSupported = true;

    @SuppressLint("NewApi")
    @Override
    public void setAnimationMatrix(@NonNull View view, @Nullable Matrix matrix) {
        if (animationMatrixSupported) {
            try {
                view.setAnimationMatrix(matrix);
            } catch (NoSuchMethodError e) {
                animationMatrixSupported = false;
            }
        }
    }

    @RequiresApi(29)
    public static class Api29Impl {
        @DoNotInline
        public static void setAnimationMatrix(View view, Matrix matrix) {
            view.setAnimationMatrix(matrix);
        }

        @DoNotInline
        public static void transformMatrixToGlobal(View view, Matrix matrix) {
            view.transformMatrixToGlobal(matrix);
        }

        @DoNotInline
        public static void transformMatrixToLocal(View view, Matrix matrix) {
            view.transformMatrixToLocal(matrix);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void transformMatrixToGlobal(@NonNull View view, @NonNull Matrix matrix) {
        // The transform works on matrix in place; while the flag is false, matrix goes back to the
        // caller unchanged.
        if (globalMatrixSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                globalMatrixSupported = false;
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void transformMatrixToLocal(@NonNull View view, @NonNull Matrix matrix) {
        if (localMatrixSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                localMatrixSupported = false;
            }
        }
    }
}
