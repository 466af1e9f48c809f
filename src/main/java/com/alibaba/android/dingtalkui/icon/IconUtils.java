/*
 * Builds icons with a badge pinned to their top-right corner: layerBadge stacks the icon and a
 * BadgeDrawable wrapper in a LayerDrawable, and addRedDot does the same with a library red-dot
 * resource. The wrapper draws its badge at intrinsic size inside whatever bounds it gets, and
 * forwards the badge's invalidate and schedule requests to its own callback.
 */
package com.alibaba.android.dingtalkui.icon;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

public class IconUtils {
    /*
    * Layers the badge over the top-right corner of the icon.
    */
    public static Drawable layerBadge(Drawable iconDrawable, Drawable badgeDrawable) {
        // Array order is drawing order, so the badge paints over the icon. LayerDrawable by
        // default gives each layer its full bounds, which BadgeDrawable then narrows when it
        // draws.
        Drawable[] drawables = new Drawable[]{iconDrawable, new BadgeDrawable(badgeDrawable)};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        return layerDrawable;
    }

    public static Drawable addRedDot(Drawable drawable) {
        return layerBadge(drawable, ContextUtils.getDrawableLegacy(R.drawable.ui_common_red_dot_icon));
    }

    public static class BadgeDrawable extends Drawable {

        public Drawable drawable;

        public BadgeDrawable(Drawable drawable) {
            // drawable must be non-null, since setCallback is called on it right away; that call
            // replaces any callback it already had.
            this.drawable = drawable;

            // Forwards to the wrapper's own callback, which the containing LayerDrawable sets, so
            // a changing badge repaints its host; requests that arrive before that callback exists
            // are dropped.
            drawable.setCallback(new Callback() {
                @Override
                public void invalidateDrawable(@NonNull Drawable who) {
                    if (getCallback() != null) {
                        getCallback().invalidateDrawable(who);
                    }
                }

                @Override
                public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
                    if (getCallback() != null) {
                        getCallback().scheduleDrawable(who, what, when);
                    }
                }

                @Override
                public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
                    if (getCallback() != null) {
                        getCallback().unscheduleDrawable(who, what);
                    }
                }
            });

        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();

            int width = this.drawable.getIntrinsicWidth();
            int height = this.drawable.getIntrinsicHeight();
            // Example: bounds (0, 0, 48, 48) and a 10x10 badge give badge bounds (38, 0, 48, 10).
            // The bounds are recomputed on every draw, so they follow any change to the wrapper's
            // size.
            this.drawable.setBounds(bounds.right - width, bounds.top, bounds.right, bounds.top + height);

            this.drawable.draw(canvas);

        }

        @Override
        public int getIntrinsicHeight() {
            // Reports the badge's own size, so the layer does not enlarge the icon beyond what the
            // badge needs.
            return this.drawable.getIntrinsicHeight();
        }

        @Override
        public int getIntrinsicWidth() {
            return this.drawable.getIntrinsicWidth();
        }

        @Override
        public void setAlpha(@IntRange(from = 0, to = 255) int i) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }
    }
}
