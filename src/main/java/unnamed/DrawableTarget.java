/*
 * Turns a loaded resource into a Drawable, through the subclass's createDrawable, and shows it in
 * an ImageView. setResource reads the view's layout params before creating the drawable. If both
 * width and height are positive, it wraps the drawable in a SizedDrawable of that size.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public abstract class DrawableTarget<T> extends ViewTarget2<T> {
    public DrawableTarget(View view) {
        super(view);
    }

    public DrawableTarget(View view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    @Deprecated
    public DrawableTarget(ImageView view, boolean waitForLayout) {
        super(view, waitForLayout);
    }

    public DrawableTarget(ImageView view) {
        super(view);
    }

    public abstract Drawable createDrawable(T paramT);

    @Override
    public void setResource(@Nullable T resource) {
        ViewGroup.LayoutParams params = ((ImageView)this.view).getLayoutParams();
        Drawable drawable = this.createDrawable(resource);
        // Missing params leave the drawable unwrapped. So do zero or negative sizes, such as the
        // MATCH_PARENT and WRAP_CONTENT constants.
        if (params != null && params.width > 0 && params.height > 0) {
            drawable = (Drawable)(new SizedDrawable((Drawable)drawable, params.width, params.height));
        }
        ((ImageView)this.view).setImageDrawable((Drawable)drawable);
    }
}
