/*
 * Keeps one opening rectangle shared by the layout callback and an inner drawable set as the
 * curtain's background. applyLayout stores the laid-out child's bounds and moves them into the
 * curtain's coordinates when the child is another view. It then invalidates the drawable, which
 * paints black bands around the opening on its next draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The viewfinder curtain: told the viewfinder's content bounds by the aspect-ratio layout (a
 * ChildLayoutListener), it paints the curtain view black everywhere outside them, so only the
 * chosen aspect ratio of the camera preview shows.
 */
public class CurtainView implements AspectRatioLayoutManager.ChildLayoutListener {
    public final View curtain;
    /**
     * Shared with CurtainDrawable; it stays empty until the first layout, and while it is empty
     * nothing is painted.
     */
    public final Rect opening = new Rect();
    private final CurtainDrawable drawable = new CurtainDrawable();

    public CurtainView(View curtain) {
        this.curtain = curtain;
        // A null curtain is allowed; applyLayout then only records the bounds.
        if (curtain != null) {
            curtain.setBackground(drawable);
        }
    }

    @Override
    public void applyLayout(View view, int left, int top, int right, int bottom) {
        opening.set(left, top, right, bottom);
        if (curtain != null) {
            // The bounds are in the host's coordinates; shift them into the curtain's.
            int[] hostLocation = new int[2];
            int[] curtainLocation = new int[2];
            // Example: host at window (0, 120), curtain at (0, 100), offset (0, 20), so a top
            // bound of 50 becomes 70 in the curtain.
            if (view != null && view != curtain) {
                view.getLocationInWindow(hostLocation);
                curtain.getLocationInWindow(curtainLocation);
                opening.offset(hostLocation[0] - curtainLocation[0], hostLocation[1] - curtainLocation[1]);
            }
            drawable.invalidateSelf();
        }
    }

    private final class CurtainDrawable extends Drawable {
        private final Paint paint = new Paint();

        CurtainDrawable() {
            paint.setColor(Color.BLACK);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // An empty opening, e.g. before the first layout or with zero-size bounds, leaves the
            // curtain fully transparent rather than fully black.
            if (opening.isEmpty()) {
                return;
            }
            // The top and bottom bands span the full width, while the side bands cover only the
            // opening's height, so no area is painted twice.
            canvas.drawRect(bounds.left, bounds.top, bounds.right, opening.top, paint);
            canvas.drawRect(bounds.left, opening.bottom, bounds.right, bounds.bottom, paint);
            canvas.drawRect(bounds.left, opening.top, opening.left, opening.bottom, paint);
            canvas.drawRect(opening.right, opening.top, bounds.right, opening.bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the opening stays clear and setAlpha can change the paint.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
