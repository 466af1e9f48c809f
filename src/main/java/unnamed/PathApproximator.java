/*
 * Turns an Android Path into straight PathSegment pieces by sampling it with Path.approximate and
 * joining each sample to the one before it.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.DoNotInline;
import androidx.annotation.FloatRange;
import androidx.core.graphics.PathSegment;
import androidx.annotation.RequiresApi;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Approximates a Path as line segments.
 */
public final class PathApproximator {

   /**
    * Approximates the path as line segments with a tolerance of 0.5.
    */
   @RequiresApi(26)
   @NonNull
   public static Collection<PathSegment> approximatePath(@NonNull Path path) {
      return approximatePathWithTolerance(path, 0.5f);
   }

   @RequiresApi(26)
   @NonNull
   public static Collection<PathSegment> approximatePathWithTolerance(
         @NonNull Path path,
         @FloatRange(from = 0.0) float tolerance
   ) {
      // The array holds three floats per sample: fraction of total length, then x, then y; so x0
      // and x1 hold fractions while y and len hold coordinates.
      float[] points = ApproximateHelper.approximate(path, tolerance);
      int numberOfPoints = points.length / 3;

      ArrayList<PathSegment> approximatedPath = new ArrayList<>(numberOfPoints);
      // Each segment joins sample i - 1 to sample i, so fewer than two samples give an empty list.
      for (int i = 1; i < numberOfPoints; i++) {
         float x0 = points[3 * i];
         float y0 = points[3 * i + 1];
         float len0 = points[3 * i + 2];
         float x1 = points[3 * (i - 1)];
         float y1 = points[3 * (i - 1) + 1];
         float len1 = points[3 * (i - 1) + 2];
         // Skips pairs with equal fractions, such as a jump between contours, and pairs at the
         // same position. Example: samples (0, 0, 0), (0.5, 10, 0), (0.5, 20, 5) give one segment
         // from (0, 0) to (10, 0) over fractions 0 to 0.5.
         if ((x0 != x1) && (y0 != y1 || len0 != len1)) {
            approximatedPath.add(
                  new PathSegment(
                        new PointF(y1, len1),
                        x1,
                        new PointF(y0, len0),
                        x0
                  )
            );
         }
      }

      return approximatedPath;
   }

   @RequiresApi(26)
   public static class ApproximateHelper {
      @DoNotInline
      public static float[] approximate(Path path, float error) {
         return path.approximate(error);
      }
   }
}
