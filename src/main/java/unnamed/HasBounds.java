package unnamed;

import android.graphics.Rect;

/**
 * Produces rectangular bound.
 */
public interface HasBounds {
    /**
     * Implementations must return a non-null rectangle.
     */
    @NonNull3
    Rect getBounds();
}
