/*
 * Carries a Surface together with its width, height, rotation and mirroring in final fields, as
 * one output target. The two shorter constructors default rotation to 0 and mirrored to false.
 * equals and hashCode cover all five fields and call methods on surface, so a null surface makes
 * both throw.
 */
package unnamed;

import android.annotation.Nullable;
import androidx.annotation.Keep;
import com.google.common.base.Preconditions;
import android.view.Surface;

@Keep
public final class OutputSurface {
   public final Surface surface;
   public final int rotationDegrees;
   public final boolean mirrored;
   public final int width;
   public final int height;

   public OutputSurface(Surface surface, int width, int height, int rotationDegrees, boolean mirrored) {
      // Rotation must be one of the four exact right-angle values; 360 or -90 throws
      // IllegalArgumentException before any field is set.
      Preconditions.checkArgument(rotationDegrees == 0 || rotationDegrees == 90 || rotationDegrees == 180 || rotationDegrees == 270, "orientationDegrees must be 0, 90, 180, or 270");
      this.surface = surface;
      this.width = width;
      this.height = height;
      this.rotationDegrees = rotationDegrees;
      this.mirrored = mirrored;
   }

   public OutputSurface(Surface surface, int width, int height, int rotationDegrees) {
      this(surface, width, height, rotationDegrees, false);
   }

   public OutputSurface(Surface surface, int width, int height) {
      this(surface, width, height, 0, false);
   }

   @Override
   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof OutputSurface)) {
         return false;
      }

      OutputSurface out = (OutputSurface) o;
      return width == out.width
              && height == out.height
              && rotationDegrees == out.rotationDegrees
              && mirrored == out.mirrored
              && surface.equals(out.surface);
   }

   @Override
   public int hashCode() {
      // Folds the fields in the same order as equals, with factor 31; mirrored adds 1 or 0.
      int result = surface.hashCode();
      result = 31 * result + width;
      result = 31 * result + height;
      result = 31 * result + rotationDegrees;
      result = 31 * result + (mirrored ? 1 : 0);
      return result;
   }
}
