package unnamed;

import androidx.annotation.Keep;
import com.google.common.base.Preconditions;

/**
 * Rect2 - Defines a rectangle.
 */
@Keep
public final class Rect2 {
    /**
     * Left position.
     */
    public int left;
    /**
     * Top position.
     */
    public int top;
    /**
     * Right position.
     */
    public int right;
    /**
     * Bottom position.
     */
    public int bottom;
    /**
     * If you only supply width and height the top-left corner will be set to (0,0) automatically.
     * <br/>
     * 如果您只提供width和height，则左上角将自动设置为（0,0）。
     * <br/>
     *
     * @param mRight  the desired width
     * @param mBottom the desired height
     */
    public Rect2(int mRight, int mBottom) {
        // The origin is (0,0), so a negative width or height fails the check in the four-argument
        // constructor.
        this(0, 0, mRight, mBottom);
    }

    /**
     * @param mLeft   the left edge
     * @param mTop    the top edge
     * @param mRight  the right edge, not less than the left edge
     * @param mBottom the bottom edge, not less than the top edge
     */
    public Rect2(int mLeft, int mTop, int mRight, int mBottom) {
        // An inverted rectangle is rejected; an empty one, with left == right or top == bottom,
        // passes. The fields are public, so this holds only at construction.
        Preconditions.checkArgument((mLeft <= mRight) && (mTop <= mBottom));
        this.left = mLeft;
        this.top = mTop;
        this.right = mRight;
        this.bottom = mBottom;
    }
}
