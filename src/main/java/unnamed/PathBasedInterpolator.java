package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

/**
 * An interpolator initialized either with a {@link Path} corresponding to a Quadratic or Cubic
 * Bézier curve, or through control point coordinates for those curves.
 *
 * <p>Note that these curves map x to y (time to progress), so control point inputs must be
 * specified with that in mind.
 */
public class PathBasedInterpolator implements Interpolator {

  /**
   * The binary search in getInterpolation requires xValues to rise along the path, so the curve
   * must not double back in x.
   */
  public final float[] xValues;
  public final float[] yValues;

  public static final float SAMPLE_STEP = .002f;

  public PathBasedInterpolator(Path path) {
    PathMeasure pathMeasure = new PathMeasure(path, false);
    float pathLength = pathMeasure.getLength();
    // Sample points along the curve to get representation of the curve
    int numInterpolatedValues = (int) (pathLength / SAMPLE_STEP);
    xValues = new float[numInterpolatedValues + 1];
    yValues = new float[numInterpolatedValues + 1];
    float[] coordinates = new float[2];
    for (int i = 0; i < numInterpolatedValues + 1; ++i) {
      // Samples are spaced evenly by distance along the path, not by x.
      float distance = (i * pathLength) / numInterpolatedValues;
      pathMeasure.getPosTan(distance, coordinates, null /* tangent */);
      xValues[i] = coordinates[0];
      yValues[i] = coordinates[1];
    }
  }

  /**
   * Creates a Cubic Bézier curve using the control point coordinates provided, and initializes the
   * interpolator with that curve. Note that these curves map x to y (time to progress), so control
   * point inputs must be specified with that in mind.
   */
  public PathBasedInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
    this(cubicPath(controlX1, controlY1, controlX2, controlY2));
  }

  /**
   * Creates a Quadratic Bézier curve using the control point coordinates provided, and initializes
   * the interpolator with that curve. Note that these curves map x to y (time to progress), so
   * control point inputs must be specified with that in mind.
   */
  public PathBasedInterpolator(float controlX, float controlY) {
    this(quadPath(controlX, controlY));
  }

  public static Path cubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {
    Path path = new Path();
    // Both curve builders start at (0,0) and end at (1,1), matching the clamped outputs below.
    path.moveTo(0, 0);
    path.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
    return path;
  }

  public static Path quadPath(float controlX, float controlY) {
    Path path = new Path();
    path.moveTo(0, 0);
    path.quadTo(controlX, controlY, 1f, 1f);
    return path;
  }

  @Override
  public float getInterpolation(float input) {
    // Inputs at or beyond the ends return exactly 0 or 1 without consulting the samples.
    if (input <= 0.0f) {
      return 0.0f;
    } else if (input >= 1.0f) {
      return 1.0f;
    }

    int startIndex = 0;
    int endIndex = xValues.length - 1;

    // Keeps xValues[startIndex] <= input < xValues[endIndex] until the two indices are adjacent.
    while (endIndex - startIndex > 1) {
      int midIndex = (startIndex + endIndex) / 2;
      if (input < xValues[midIndex]) {
        endIndex = midIndex;
      } else {
        startIndex = midIndex;
      }
    }

    float xRange = xValues[endIndex] - xValues[startIndex];
    // A vertical step between samples would divide by zero, so the start value is used.
    if (xRange == 0) {
      return yValues[startIndex];
    }

    float tInRange = input - xValues[startIndex];
    float fraction = tInRange / xRange;

    float startY = yValues[startIndex];
    float endY = yValues[endIndex];
    // Linear interpolation between the two neighbouring samples.
    return startY + (fraction * (endY - startY));
  }
}
