/*
 * RectScorer that adds a fixed offset to another scorer's result and clamps the sum at zero.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.RectF;

import androidx.annotation.RestrictTo;

import java.util.Arrays;

/** A {@link RectScorer} that increases/decreases another {@link RectScorer} by a constant
 * offset. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class OffsetCornerSize implements RectScorer {
  public final RectScorer delegate;
  public final float offset;

  public OffsetCornerSize(float offset, @NonNull RectScorer delegate) {
    // Nested instances are flattened: OffsetCornerSize(2, OffsetCornerSize(3, d)) stores offset 5
    // over d, so delegate is never itself an OffsetCornerSize.
    while (delegate instanceof OffsetCornerSize) {
      offset += ((OffsetCornerSize) delegate).offset;
      delegate = ((OffsetCornerSize) delegate).delegate;
    }
    this.delegate = delegate;
    this.offset = offset;
  }

  @Override
  public float score(@NonNull RectF bounds) {
    // Example: a delegate score of 4 with offset -6 gives max(0, -2) = 0.
    return Math.max(0.0F, delegate.score(bounds) + offset);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OffsetCornerSize)) {
      return false;
    }
    OffsetCornerSize that = (OffsetCornerSize) o;
    // Compares the flattened delegate and offset; hashCode combines the same two values.
    return delegate.equals(that.delegate) && offset == that.offset;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {delegate, offset});
  }
}
