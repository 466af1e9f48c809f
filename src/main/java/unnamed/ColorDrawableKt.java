/*
 * Two static helpers that wrap a color in a new ColorDrawable, either from a Color object or from
 * a packed ARGB int used as is.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.ColorInt;

public final class ColorDrawableKt {
    @SuppressLint("ClassVerificationFailure")
    @NonNull
    @RequiresApi(26)
    public static final ColorDrawable fromColor(@NonNull Color color) {
        // toArgb packs the color into one sRGB ARGB int, which is why this path needs API 26.
        return new ColorDrawable(color.toArgb());
    }

    @NonNull
    public static final ColorDrawable fromColorInt(@ColorInt int i) {
        return new ColorDrawable(i);
    }
}
