/*
 * Immutable rectangle of four int edges describing sidebar gesture exclusion bounds, compared by
 * value. copyDefaults uses a bitmask to choose, edge by edge, between existing bounds and supplied
 * values, then builds the result through copy. equals and hashCode both use all four edges, so
 * equal bounds hash alike.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Sidebar gesture exclusion bounds, given by their left, top, right and bottom edges.
 */
public final class GestureExclusionBounds {

  public final int left;

  public final int top;

  public final int right;

  public final int bottom;

  public GestureExclusionBounds(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Copies the bounds; each edge whose bit is set in {@code mask} is taken from {@code bounds},
   * the others from the given values.
   */
  public static GestureExclusionBounds copyDefaults(GestureExclusionBounds bounds, int left,
      int top, int right, int bottom, int mask, Object thiz) {
    // Bit 1 selects left, 2 top, 4 right and 8 bottom. For example, mask 5 with bounds (1,2,3,4)
    // and values (10,20,30,40) yields (1,20,3,40). bounds must be non-null even when the mask is
    // 0, since copy is called on it.
    int nextLeft = (mask & 1) != 0 ? bounds.left : left;
    int nextTop = (mask & 2) != 0 ? bounds.top : top;
    int nextRight = (mask & 4) != 0 ? bounds.right : right;
    int nextBottom = (mask & 8) != 0 ? bounds.bottom : bottom;
    return bounds.copy(nextLeft, nextTop, nextRight, nextBottom);
  }

  public final int getLeft() { return left; }

  public final int getTop() { return top; }

  public final int getRight() { return right; }

  public final int getBottom() { return bottom; }

  /**
   * Returns new sidebar gesture exclusion bounds with the given edges.
   */
  @NonNull
  public final GestureExclusionBounds copy(int left, int top, int right, int bottom) {
    return new GestureExclusionBounds(left, top, right, bottom);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    // instanceof is false for null, so a null argument returns false without a separate check.
    if (!(other instanceof GestureExclusionBounds)) {
      return false;
    }
    GestureExclusionBounds that = (GestureExclusionBounds) other;
    if (left != that.left) {
      return false;
    }
    if (top != that.top) {
      return false;
    }
    if (right != that.right) {
      return false;
    }
    if (bottom != that.bottom) {
      return false;
    }
    return true;
  }

  /**
   * The *Edge getters return the same fields as getLeft, getTop, getRight and getBottom.
   */
  public final int getBottomEdge() {
    return bottom;
  }

  public final int getLeftEdge() {
    return left;
  }

  public final int getRightEdge() {
    return right;
  }

  public final int getTopEdge() {
    return top;
  }

  @Override
  public int hashCode() {
    // Edges are combined in order with multiplier 31, so the result depends on position. For
    // example, (1,0,0,0) hashes to 29791 while (0,0,0,1) hashes to 1.
    int result = Integer.hashCode(left);
    result = 31 * result + Integer.hashCode(top);
    result = 31 * result + Integer.hashCode(right);
    result = 31 * result + Integer.hashCode(bottom);
    return result;
  }

  @Override
  @NonNull
  public String toString() {
    return "SidebarGestureExclusionBounds(left=" + left + ", top=" + top + ", right=" + right +
        ", bottom=" + bottom + ')';
  }

}
