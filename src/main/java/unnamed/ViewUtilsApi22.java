/*
 * Sets a view's left, top, right and bottom positions in one call through
 * View.setLeftTopRightBottom, with a nested helper for API 29 callers. The setter shares one
 * static flag across all instances, so a single NoSuchMethodError turns the attempt off everywhere
 * afterwards.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import android.annotation.SuppressLint;
import android.view.View;
import androidx.annotation.RequiresApi;

@RequiresApi(22)
public class ViewUtilsApi22 extends ViewMatrixHelper {
    public static boolean useSetLeftTopRightBottom = true;

    public ViewUtilsApi22() {
        super(0);
    }

    public ViewUtilsApi22(int i) {
        super(0);
    }

    @RequiresApi(29)
    public static class ViewUtilsApi29 {
        @DoNotInline
        public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
            view.setLeftTopRightBottom(i, i2, i3, i4);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(@NonNull View view, int i, int i2, int i3, int i4) {
        // While the flag is false, this method returns without touching the view bounds.
        if (useSetLeftTopRightBottom) {
            try {
                view.setLeftTopRightBottom(i, i2, i3, i4);
                return;
            } catch (NoSuchMethodError unused) {
                // Hidden API missing on this device; stop trying
                useSetLeftTopRightBottom = false;
                return;
            }
        }
    }
}
