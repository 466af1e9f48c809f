/*
 * Draws an action bar container's background by delegating to drawables held on the container,
 * reading its flags on every call instead of caching them. draw and getOutline branch on the same
 * h flag: when it is set only g is used, otherwise e is used, and draw also paints f when i is
 * set. Requests to change alpha or the color filter have no effect on what is drawn.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;
import androidx.annotation.RequiresApi;

/**
 * {@link Drawable} that draws the backgrounds of an {@link ActionBarContainer},
 * depending on its {@link ActionBarContainer#h} and
 * {@link ActionBarContainer#i} properties.
 */
public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer actionBarContainer){
        container=actionBarContainer;
    }

    @Override
    public void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = container;
        if (actionBarContainer.h) {
            if (actionBarContainer.g != null) {
                actionBarContainer.g.draw(canvas);
            }
        } else {
            if (actionBarContainer.e != null) {
                actionBarContainer.e.draw(canvas);
            }
            Drawable drawable = container.f;
            // f is drawn after e, so it paints over e; the separate null checks let either
            // drawable be absent without skipping the other.
            if (drawable != null && container.i) {
                drawable.draw(canvas);
            }
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return 0;
    }

    @Override
    @RequiresApi(21)
    public void getOutline(@NonNull Outline outline) {
        ActionBarContainer actionBarContainer = container;
        // The outline comes only from g or e; f never contributes, even when draw paints it.
        if (actionBarContainer.h) {
            if (actionBarContainer.g != null) {
                actionBarContainer.g.getOutline(outline);
            }
        } else if (actionBarContainer.e != null) {
            actionBarContainer.e.getOutline(outline);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @RequiresApi(21)
    public static class Api21Impl {
        /**
         * Forwards straight to target.getOutline.
         */
        public static void applyOutline(Drawable target, Outline outline) {
            target.getOutline(outline);
        }
    }
}
