/*
 * Adapts a BitmapDrawableWrapper as a resource. Its size comes from the drawable's byte size,
 * refresh prepares its bitmap for drawing ahead of use, and recycle stops and then recycles the
 * drawable.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.drawable.Drawable;

public class DrawableWrapper extends BaseDrawableResource<BitmapDrawableWrapper> implements Refreshable {
    public DrawableWrapper(BitmapDrawableWrapper drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        return drawable.getByteSize();
    }

    @Override
    @NonNull
    public Class<BitmapDrawableWrapper> getResourceClass() {
        return BitmapDrawableWrapper.class;
    }

    @Override
    public void refresh() {
        // Bitmap.prepareToDraw lets the platform do drawing preparation early rather than at the
        // first draw.
        drawable.getBitmap().prepareToDraw();
    }

    @Override
    public void recycle() {
        drawable.stop();
        drawable.recycle();
    }

    public DrawableWrapper(Drawable drawable) {
        super(drawable);
    }

}
