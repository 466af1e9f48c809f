/*
 * Callback that draws for a RenderTarget, given a Canvas that may be null.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.Canvas;

public interface CanvasDrawer {
    void draw(final RenderTarget target, final @Nullable Canvas context);
}
