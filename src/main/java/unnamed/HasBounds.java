/*
 * Single-method contract for objects that report a non-null Rect.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Rect;

/**
 * Produces rectangular bound.
 */
public interface HasBounds {
    @NonNull
    Rect getBounds();
}
