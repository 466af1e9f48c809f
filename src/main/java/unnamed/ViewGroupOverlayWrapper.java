/*
 * Forwards drawable and view add and remove calls to the overlay of one ViewGroup, which is
 * fetched once in the constructor. Attaching a view puts it in the overlay, and detaching takes it
 * out.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import androidx.annotation.RequiresApi;

@RequiresApi(18)
public class ViewGroupOverlayWrapper implements ViewAttachListener {

    public final ViewGroupOverlay overlay;

    public ViewGroupOverlayWrapper(@NonNull ViewGroup viewGroup) {
        overlay = viewGroup.getOverlay();
    }

    @Override
    public void removeDrawable(@NonNull Drawable drawable) {
        overlay.remove(drawable);
    }

    @Override
    public void addDrawable(@NonNull Drawable drawable) {
        overlay.add(drawable);
    }

    @Override
    public void onAttached(@NonNull View view) {
        // Android's ViewGroupOverlay.add(View) takes a view that already has a parent out of that
        // parent first.
        overlay.add(view);
    }

    @Override
    public void onDetached(@NonNull View view) {
        overlay.remove(view);
    }
}
