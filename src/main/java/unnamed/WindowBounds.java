/*
 * Holds a window's four pixel edges as immutable ints, taken either as separate values or copied
 * out of a Rect, and derives width and height from them. toRect builds a new Rect on each call, so
 * a caller can change the Rect it gets without touching these bounds. Equality and the hash both
 * use the same four edges.
 */
package unnamed;

import android.graphics.Rect;

/**
 * The edges of a window's bounds in pixels, kept apart from a mutable Rect; equal when all four
 * edges are.
 */
public final class WindowBounds {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public WindowBounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public WindowBounds(Rect rect) {
        this(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** A new Rect with these edges. */
    public Rect toRect() {
        return new Rect(left, top, right, bottom);
    }

    public int getWidth() {
        // No clamping is done: edges 10 and 110 give 100, and a right edge left of the left edge
        // gives a negative width.
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowBounds)) {
            return false;
        }
        WindowBounds that = (WindowBounds) other;
        return left == that.left && top == that.top && right == that.right && bottom == that.bottom;
    }

    @Override
    public int hashCode() {
        // Folds the edges in order with multiplier 31. Bounds (1,2,3,4) give ((1*31+2)*31+3)*31+4
        // = 31810, and equal bounds always hash alike.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "WindowBounds { [" + left + ',' + top + ',' + right + ',' + bottom + "] }";
    }
}
