/*
 * Adapts a View's overlay to DrawableOverlay by forwarding add and remove; the overlay is fetched
 * once in the constructor, and View.getOverlay needs API 18, hence the annotation.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOverlay;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public class OverlayDrawableWrapper implements DrawableOverlay {

    public final ViewOverlay overlay;

    public OverlayDrawableWrapper(@NonNull View view) {
        overlay = view.getOverlay();
    }

    @Override
    public void add(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void remove(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }
}
