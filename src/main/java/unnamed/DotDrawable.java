package unnamed;

import android.annotation.NonNull;
import androidx.annotation.IntRange;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;

import com.alibaba.android.dingtalkui.utils.AndUtils;

/**
 * The dot drawable
 *
 * Support the basic functions, like margins, gravity, color, radius and so on.
 */
public class DotDrawable extends IconDrawable{

    /**
     * Assigned to dotColor by init, so every new dot starts in this color until setDotColor is
     * called.
     */
    public static final int DEFAULT_COLOR = -48831;
    // the margins
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    // dot paint
    public Paint paint2;
    // dot draw bounds
    public final Rect dotBounds = new Rect();
    // dot radius
    public float radius;
    // dot color
    public int dotColor;
    // dot gravity
    public int gravity;
    // current dot color
    public int currentColor2;
    // dot visible flag
    public boolean dotVisible;

    public DotDrawable(Context context, String content, int size) {
        super(content, size);
        init(context);
    }

    public DotDrawable(Context context, String content, ColorStateList tintList) {
        super(content, tintList);
        init(context);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        // The paint color is only reset when dotColor differs from the last color applied, so an
        // unchanged color costs no setColor call per frame.
        if (currentColor2 != dotColor) {
            paint2.setColor(dotColor);
            currentColor2 = dotColor;
        }
        if (dotVisible) {
            drawDot(canvas);
        }
    }

    /**
     * Draw the dot
     *
     * Algorithm:
     *  1. set the dotBounds to a square centered in the bounds
     *  2. calculate the circle center from the gravity and the margins
     *  3. draw the circle
     *
     * @param canvas the canvas
     */
    public final void drawDot(Canvas canvas) {
        // The dot is placed inside the largest centered square of the bounds. For example, bounds
        // of 100x60 at left 0 give dotBounds left 20, right 80, and the full height.
        final Rect bounds = getBounds();

        if (bounds.width() > bounds.height()) {
            dotBounds.left = bounds.left + (bounds.width() - bounds.height()) / 2;
            dotBounds.right = dotBounds.left + bounds.height();
            dotBounds.top = bounds.top;
            dotBounds.bottom = bounds.bottom;
        } else {
            dotBounds.left = bounds.left;
            dotBounds.right = bounds.right;
            dotBounds.top = bounds.top + (bounds.height() - bounds.width()) / 2;
            dotBounds.bottom = dotBounds.top + bounds.width();
        }

        // default position: top end
        float cx = dotBounds.right - radius - marginRight;
        float cy = dotBounds.top + radius + marginTop;

        // Gravity.LEFT and Gravity.RIGHT both contain the CENTER_HORIZONTAL bit, so they must be
        // tested first. START and END contain the LEFT and RIGHT bits and match them as well. A
        // gravity with no horizontal bits keeps the top-end default. START always means the left edge here.
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            cx = dotBounds.left + radius + marginLeft;
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            cx = dotBounds.right - radius - marginRight;
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            cx = (dotBounds.left + dotBounds.right) / 2f;
        }

        // TOP and BOTTOM both contain the CENTER_VERTICAL bit, so they must be tested first. A
        // gravity with no vertical bits keeps the top default.
        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            cy = dotBounds.top + radius + marginTop;
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            cy = dotBounds.bottom - radius - marginBottom;
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            cy = (dotBounds.top + dotBounds.bottom) / 2f;
        }

        canvas.drawCircle(cx, cy, radius, paint2);
    }

    public final void init(Context context) {
        // The default radius is 4dp, converted once at construction. Later density changes do not
        // rescale it.
        radius = AndUtils.dpToPx(context, 4.0F);
        dotColor = DEFAULT_COLOR;
        gravity = Gravity.TOP | Gravity.END;

        // Anti-aliasing smooths the circle edge.
        paint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(dotColor);
        currentColor2 = dotColor;
    }

    /**
     * Color, gravity, margins and radius take effect on the next draw only. These setters do not
     * invalidate.
     */
    public void setDotColor(@IntRange(from = 0L, to = 255L) int dotColor) {
        this.dotColor = dotColor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDotVisible(boolean dotVisible) {
        // Skipping the unchanged case avoids a needless redraw request.
        if (this.dotVisible == dotVisible) {
            return;
        }
        this.dotVisible = dotVisible;
        invalidateSelf();
    }
}
