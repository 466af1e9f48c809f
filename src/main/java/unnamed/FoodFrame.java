/*
 * Immutable value holding a center, a rotation in degrees and an alpha. It provides positional
 * component accessors, a copy method, and field-by-field equality and hashing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FoodFrame {
   @NonNull
   public final FrameCenter center;
   public final double rotationDegrees;
   public final double alpha;

   public FoodFrame(@NonNull FrameCenter center2, double rotationDegrees2, double alpha2) {
      this.center = center2;
      this.rotationDegrees = rotationDegrees2;
      this.alpha = alpha2;
   }

   /**
    * Mask bit 1 keeps the frame's center, bit 2 its rotation and bit 4 its alpha, ignoring the
    * matching arguments; marker is not read.
    */
   public static FoodFrame copy$default(FoodFrame frame, FrameCenter center, double rotationDegrees, double alpha, int mask, Object marker) {
      return frame.copy((mask & 1) != 0 ? frame.center : center, (mask & 2) != 0 ? frame.rotationDegrees : rotationDegrees, (mask & 4) != 0 ? frame.alpha : alpha);
   }

   @NonNull
   public final FrameCenter component1() {
      return this.center;
   }

   public final double component2() {
      return this.rotationDegrees;
   }

   public final double component3() {
      return this.alpha;
   }

   @NonNull
   public final FrameCenter getCenter() {
      return this.center;
   }

   public final double getRotationDegrees() {
      return this.rotationDegrees;
   }

   public final double getAlpha() {
      return this.alpha;
   }

   @NonNull
   public final FoodFrame copy(@NonNull FrameCenter center, double rotationDegrees, double alpha) {
      return new FoodFrame(center, rotationDegrees, alpha);
   }

   @Override
   public boolean equals(@Nullable Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof FoodFrame)) {
         return false;
      } else {
         FoodFrame other = (FoodFrame)obj;
         if (!ObjectEquality.areEqual(this.center, other.center)) {
            return false;
         } else if (Double.compare(this.rotationDegrees, other.rotationDegrees) != 0) {
            return false;
         } else {
            return Double.compare(this.alpha, other.alpha) == 0;
         }
      }
   }

   @NonNull
   @Override
   public String toString() {
      // The printed form starts with "QWOctopusFoodFrame(" and lists center, rotationDegrees and
      // alpha in that order.
      return "QWOctopusFoodFrame(center=" + this.center + ", rotationDegrees=" + this.rotationDegrees + ", alpha=" + this.alpha + ')';
   }

   @Override
   public int hashCode() {
      // Double.hashCode agrees with Double.compare on equality, so equal frames share a hash. The
      // center hash is combined with multiplier 31 in the same field order as equals.
      int result = this.center.hashCode() * 31;
      int combined = (Double.hashCode(this.rotationDegrees) + result) * 31;
      return Double.hashCode(this.alpha) + combined;
   }
}
