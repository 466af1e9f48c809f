package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;

/**
 * The overlay is taken once from the group given here. All adds and removes go to that overlay,
 * and views are drawn over the group's content.
 */
@ApiLevel(18)
public class ViewGroupOverlayWrapper implements ViewAttachListener {

    public final ViewGroupOverlay overlay;

    public ViewGroupOverlayWrapper(@NonNull4 ViewGroup viewGroup) {
        overlay = viewGroup.getOverlay();
    }

    @Override
    public void removeDrawable(@NonNull4 Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void addDrawable(@NonNull4 Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void onAttached(@NonNull4 View view) {
        overlay.add(view);
    }

    @Override
    public void onDetached(@NonNull4 View view) {
        overlay.remove(view);
    }
}
