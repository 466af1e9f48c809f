/*
 * Exposes a mask as a readable and settable RectF and takes a nullable listener for mask changes.
 * The deprecated x-percentage pair limits values to 0.0 through 1.0 via @FloatRange.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.RectF;

import androidx.annotation.FloatRange;

import com.google.android.material.carousel.OnMaskChangedListener;

public interface MaskOverlay {
    @NonNull
    RectF getMaskRectF();

    @Deprecated
    @FloatRange(from = 0.0d, to = 1.0d)
    float getMaskXPercentage();

    void setMaskRectF(@NonNull RectF rectF);

    @Deprecated
    void setMaskXPercentage(@FloatRange(from = 0.0d, to = 1.0d) float f);

    void setOnMaskChangedListener(@Nullable OnMaskChangedListener maskChangeListener);
}
