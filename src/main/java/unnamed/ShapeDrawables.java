/*
 * Creates a fresh GradientDrawable on each call, with only its shape set from the argument.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public final class ShapeDrawables {

    public static GradientDrawable createShape(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

}
