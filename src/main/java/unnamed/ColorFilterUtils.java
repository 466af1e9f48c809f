/*
 * Builds a ColorFilter from a color and a BlendModeCompat. On API 29 and later it uses
 * BlendModeColorFilter, and before that PorterDuffColorFilter. It returns null when the mode has
 * no mapping on the running platform.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.core.graphics.BlendModeCompat;

public class ColorFilterUtils {
    @Nullable
    public static ColorFilter createColorFilter(int color,
                                                @NonNull BlendModeCompat blendModeCompat) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The mapper returns an untyped Object, so BlendMode is only named inside
            // BlendModeApi29, which this branch reaches only when SDK_INT is at least Q.
            Object blendModeObject = BlendModeMapper.blendModeApi.toBlendMode(blendModeCompat);
            if (blendModeObject != null) {
                return BlendModeApi29.createBlendModeFilter(color, blendModeObject);
            } else {
                return null;
            }
        } else {
            // Below API 29 the mode is mapped to a PorterDuff.Mode instead. A null mapping falls
            // through to the final return null.
            PorterDuff.Mode mode = BlendModeMapper.toPorterDuffMode(blendModeCompat);
            if (mode != null) {
                return new PorterDuffColorFilter(color, mode);
            }
        }
        return null;
    }

    @RequiresSdkLevel(Build.VERSION_CODES.Q)
    public static class BlendModeApi29 {
        @NoInline
        public static ColorFilter createBlendModeFilter(int color, Object blendModeObject) {
            return new BlendModeColorFilter(color, (BlendMode) blendModeObject);
        }
    }
}
