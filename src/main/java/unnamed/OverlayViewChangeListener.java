package unnamed;

import android.graphics.RectF;

/**
 * Told by the crop overlay when its crop frame moved or was resized, in view coordinates.
 */
public interface OverlayViewChangeListener {
    void onCropRectUpdated(RectF cropRect);
}
