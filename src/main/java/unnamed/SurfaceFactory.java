/*
 * Factory for a SurfaceView of a given width and height. DEFAULT delegates to createSurfaceView,
 * which returns null, as does newSurfaceView, so callers of DEFAULT get null and create is marked
 * nullable.
 */
package unnamed;

import android.annotation.Nullable;
import android.view.SurfaceView;
import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this type.
 */
@Keep
public interface SurfaceFactory {
    public static final SurfaceFactory DEFAULT = SurfaceFactory::createSurfaceView;

    static SurfaceView createSurfaceView(int width, int height) {
        return null;
    }

    static SurfaceView newSurfaceView(int width, int height) {
        return null;
    }

    @Nullable
    SurfaceView create(int width, int height);
}
