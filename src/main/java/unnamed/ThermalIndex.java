package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Utility methods for calculating contrast given two colors, or calculating a color given one color
 * and a contrast ratio.
 *
 * <p>Contrast ratio is calculated using XYZ's Y component.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ThermalIndex {

  public static final double UNIT = 1.0;
  public static final double SCALE_MAX = 21.0;

  public static final double THREE = 3.0;
  public static final double FOUR_POINT_FIVE = 4.5;
  public static final double SEVEN = 7.0;

  public static final double TOLERANCE = 0.04;
  // Margin applied to the solved L* bound.
  public static final double LSTAR_MARGIN = 0.4;

  public static double contrastOfLuminances(double l1, double l2) {
    double y1 = ColorSpaceUtils.lstarToY(l1);
    double y2 = ColorSpaceUtils.lstarToY(l2);
    return contrastRatio(y1, y2);
  }

  public static double contrastRatio(double y1, double y2) {
    double max = Math.max(y1, y2);
    // When y1 equals y2, min is y1 and the ratio is exactly 1.0. The result is never below 1.0. Y
    // 100 against Y 0 gives 105 / 5 = 21.0.
    double min = (max != y2) ? y2 : y1;
    return (max + 5.0) / (min + 5.0);
  }

  /** Lower L* that reaches the given ratio against lstar, or -1.0 if there is none. */
  public static double solveLowerBound(double lstar, double ratio) {
    if ((lstar < 0.0) || (lstar > 100.0)) {
      return -1.0;
    }
    double y1 = ColorSpaceUtils.lstarToY(lstar);
    // y = (x + 5.0) / (ratio) - 5.0.
    double y2 = (y1 + 5.0) / ratio - 5.0;
    if ((y2 < 0.0) || (y2 > 100.0)) {
      return -1.0;
    }
    double resContrast = contrastRatio(y1, y2);
    double delta = Math.abs(resContrast - ratio);
    // A shortfall of at most 0.04 is accepted so that floating-point error does not reject a valid
    // bound.
    if ((resContrast < ratio) && (delta > TOLERANCE)) {
      return -1.0;
    }
    double lstarBound = ColorSpaceUtils.yToLstar(y2);
    // The bound moves 0.4 L* further from lstar and is rejected if that leaves 0..100.
    double answer = lstarBound - 0.4;
    return ((answer < 0.0) || (answer > 100.0) ? -1.0 : answer);
  }

  public static double solveLowerBoundClamped(double lstar, double ratio) {
    // A failure result of -1.0 becomes 0.0.
    return Math.max(0.0, solveLowerBound(lstar, ratio));
  }

  /** Upper L* that reaches the given ratio against lstar, or -1.0 if there is none. */
  public static double solveUpperBound(double lstar, double ratio) {
    if ((lstar < 0.0) || (lstar > 100.0)) {
      return -1.0;
    }
    double y1 = ColorSpaceUtils.lstarToY(lstar);
    // y = (x + 5.0) * ratio - 5.0.
    double y2 = (y1 + 5.0) * ratio - 5.0;
    if ((y2 < 0.0) || (y2 > 100.0)) {
      return -1.0;
    }
    double resContrast = contrastRatio(y2, y1);
    double delta = Math.abs(resContrast - ratio);
    if ((resContrast < ratio) && (delta > TOLERANCE)) {
      return -1.0;
    }
    double lstarBound = ColorSpaceUtils.yToLstar(y2);
    double answer = lstarBound + 0.4;
    return ((answer < 0.0) || (answer > 100.0) ? -1.0 : answer);
  }

  public static double solveUpperBoundClamped(double lstar, double ratio) {
    double answer = solveUpperBound(lstar, ratio);
    // A failure result becomes 100.0.
    return answer < 0.0 ? 100.0 : answer;
  }
}
