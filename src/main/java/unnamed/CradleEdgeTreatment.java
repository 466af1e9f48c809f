/*
 * Draws one edge of a Material shape as a straight line with a cradle cut into it around a
 * centered circle. getEdgePath reads the public fields and scales the vertical offset, corner
 * radius and horizontalOffset by interpolation. It then emits line and arc segments into the
 * ShapePath from left to right. The cutout is one circular arc when horizontalOffset is -1 or
 * matches half the cutout diameter, and otherwise two corner arcs joined by a straight line.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.FloatRange;
import androidx.annotation.RestrictTo;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class CradleEdgeTreatment extends EdgeTreatment implements Cloneable {

  public static final int ANGLE_90 = 90;
  public static final int ANGLE_180 = 180;
  public static final int ANGLE_270 = 270;
  public static final int ARC_SWEEP_180 = 180;
  public static final float CORNER_ANGLE_OFFSET = 1.75f;
  public float verticalOffset;
  public float cornerRadius;
  public float fabMargin;
  /**
   * -1 is a sentinel that selects the single-arc cutout in getEdgePath, as does any value whose
   * double is within 0.1 of cutoffDiameter.
   */
  public float horizontalOffset = -1f;
  /**
   * 0 makes getEdgePath draw a plain straight edge with no cutout.
   */
  public float cutoffDiameter;
  /**
   * Added to the centerOffset passed to getEdgePath, shifting the cutout along the edge.
   */
  public float edgeOffset;

  public CradleEdgeTreatment(float fabMargin, float cornerRadius, float verticalOffset) {
    this.fabMargin = fabMargin;
    this.cornerRadius = cornerRadius;
    // Goes through the setter so a negative offset is rejected; if Preconditions2.fail returns,
    // the field stays at its default 0.
    setVerticalOffset(verticalOffset);
    this.edgeOffset = 0f;
  }

  @Override
  public void getEdgePath(float length, float centerOffset, float interpolation, @NonNull ShapePath shapePath) {
    if (cutoffDiameter == 0) {
      shapePath.lineTo(length, 0);
      return;
    }
    // Half the cutout width: the margin on each side plus the diameter, halved, so fabMargin 8 and
    // cutoffDiameter 56 give 36.
    float cradleSize = (fabMargin * 2f + cutoffDiameter) / 2f;
    float cradleVerticalOffset = verticalOffset * interpolation;
    float cornerRadius = interpolation * this.cornerRadius;
    float center = centerOffset + edgeOffset;
    float verticalOffset = FloatOps.combine(1f, interpolation, cradleSize, cradleVerticalOffset);

    // A ratio of 1 or more skips the cutout and draws only the straight edge.
    if (verticalOffset / cradleSize >= 1f) {
      shapePath.lineTo(length, 0f);
      return;
    }
    // Add the cradle cutout to the shape path.
    float roundedCornerFactor = this.horizontalOffset * interpolation;
    boolean verticallyAlignCutoutToEdge =
        this.horizontalOffset == -1 || Math.abs(this.horizontalOffset * 2f - cutoffDiameter) < .1f;
    float angleOffset;
    // Two-corner mode adds a 1.75 degree angle offset and zeroes the vertical offset used in the
    // corner math below.
    if (!verticallyAlignCutoutToEdge) {
      angleOffset = CORNER_ANGLE_OFFSET;
      verticalOffset = 0;
    } else {
      angleOffset = 0;
    }
    float cutoutRadius = cradleSize + cornerRadius;
    float cornerRadiusOffset = verticalOffset + cornerRadius;
    // Horizontal distance from the center to where each rounded corner meets the edge, found by
    // Pythagoras on the cutout radius and the corner's vertical distance; cradleSize 36,
    // cornerRadius 4 and verticalOffset 0 give sqrt(40² − 4²) ≈ 39.8, and the root is real only
    // while cornerRadiusOffset does not exceed cutoutRadius.
    float cornerPlacementOffset =
        (float) Math.sqrt(cutoutRadius * cutoutRadius - cornerRadiusOffset * cornerRadiusOffset);
    float cutoutStartX = center - cornerPlacementOffset;
    float cutoutEndX = center + cornerPlacementOffset;
    // Sweep of each small corner arc: with the numbers above, atan(39.8 / 4) ≈ 84.3 degrees, so
    // angle ≈ 5.7 and the main arc starts near 174.3 degrees and sweeps about −168.5, turning
    // through the bottom of the circle.
    float roundedCornersExtraOffset =
        (float) Math.toDegrees(Math.atan(cornerPlacementOffset / cornerRadiusOffset));
    float angle = ANGLE_90 - roundedCornersExtraOffset + angleOffset;
    shapePath.lineTo(cutoutStartX, 0);
    float cornerDiameter = cornerRadius * 2;
    // Left corner is a circle of cornerRadius just below the edge, starting at its top (270
    // degrees) and bending down to meet the cutout.
    shapePath.addArc(
        cutoutStartX - cornerRadius,
        0,
        cutoutStartX + cornerRadius,
        cornerDiameter,
        ANGLE_270,
        roundedCornersExtraOffset);
    if (verticallyAlignCutoutToEdge) {
      // Circle centered at (center, -verticalOffset) with radius cradleSize; its negative sweep
      // runs from the left corner's end to the right corner's start.
      shapePath.addArc(
          center - cradleSize,
          -cradleSize - verticalOffset,
          center + cradleSize,
          cradleSize - verticalOffset,
          ANGLE_180 - angle,
          angle * 2 - ARC_SWEEP_180);
    } else {
      // The cutout is drawn as two corner arcs joined by a straight edge.
      float cutoutXOffset = center - cradleSize;
      float insetCutoutXOffset = fabMargin + (roundedCornerFactor * 2f) + cutoutXOffset;
      float cutoutYOffset = -(roundedCornerFactor + fabMargin);
      float insetCutoutYOffset = fabMargin + roundedCornerFactor;
      shapePath.addArc(
          cutoutXOffset,
          cutoutYOffset,
          insetCutoutXOffset,
          insetCutoutYOffset,
          ANGLE_180 - angle,
          (angle * 2 - ARC_SWEEP_180) / 2f);

      float farCutoutX = center + cradleSize;
      // Straight segment joining the left corner arc to the start of the right one.
      shapePath.lineTo(farCutoutX - (fabMargin / 2f + roundedCornerFactor), fabMargin + roundedCornerFactor);
      shapePath.addArc(
          farCutoutX - (roundedCornerFactor * 2f + fabMargin),
          -(roundedCornerFactor + fabMargin),
          farCutoutX,
          fabMargin + roundedCornerFactor,
          ANGLE_90,
          angle - ANGLE_90);
    }

    // Mirrors the left corner: it starts roundedCornersExtraOffset short of 270 degrees and ends
    // at the top of its circle, level with the edge, before the final line to length.
    shapePath.addArc(
        cutoutEndX - cornerRadius,
        0,
        cutoutEndX + cornerRadius,
        cornerDiameter,
        ANGLE_270 - roundedCornersExtraOffset,
        roundedCornersExtraOffset);
    shapePath.lineTo(length, 0);
  }

  public float getVerticalOffset() {
    return this.verticalOffset;
  }

  public float getHorizontalOffset() {
    return this.horizontalOffset;
  }

  public float getFabMargin() {
    return this.fabMargin;
  }

  public float getCornerRadius() {
    return this.cornerRadius;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public float getCutoffDiameter() {
    return this.cutoffDiameter;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public float getEdgeOffset() {
    return this.edgeOffset;
  }

  public void setVerticalOffset(@FloatRange(from = 0.0) float vertical) {
    if (vertical < 0) {
      // A negative value leaves the field unchanged if fail returns.
      Preconditions2.fail("cradleVerticalOffset must be positive.");
      return;
    }
    this.verticalOffset = vertical;
  }

  public void setHorizontalOffset(float horizontalOffset) {
    this.horizontalOffset = horizontalOffset;
  }

  public void setFabMargin(float fabMargin) {
    this.fabMargin = fabMargin;
  }

  public void setCornerRadius(float cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void setCutoffDiameter(float cutoffDiameter) {
    this.cutoffDiameter = cutoffDiameter;
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  public void setEdgeOffset(float edgeOffset) {
    this.edgeOffset = edgeOffset;
  }
}
