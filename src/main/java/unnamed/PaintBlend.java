/*
 * Passes a Paint and an optional BlendModeCompat to s69.c and returns the boolean it gives back,
 * unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Paint;

import androidx.core.graphics.BlendModeCompat;

public final class PaintBlend {
    public static final boolean applyBlendMode(@NonNull Paint paint, @Nullable BlendModeCompat blendModeCompat) {
        return s69.c(paint, blendModeCompat);
    }
}
