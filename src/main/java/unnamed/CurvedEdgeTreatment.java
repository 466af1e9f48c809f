/*
 * Draws one edge of a Material shape with a curve at its center whose depth is cornerDepth scaled
 * by the interpolation factor. When inward is set it draws a straight run, a quadratic dip and
 * another straight run; otherwise two quadratic curves meet at a peak over the center.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public class CurvedEdgeTreatment extends EdgeTreatment {
    public final float cornerDepth;
    public final boolean inward;

    public CurvedEdgeTreatment(float cornerDepth, boolean inward) {
        this.cornerDepth = cornerDepth;
        this.inward = inward;
    }

    @Override // com.google.android.material.shape.EdgeTreatment
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        // Inward example with length 100, center 50, depth 10 and interpolation 1: line to (40,0),
        // curve through control (50,10) to (60,0), then line to (100,0). With interpolation 0 the
        // edge stays straight.
        if (this.inward) {
            shapePath.lineTo(center - (this.cornerDepth * interpolation), 0.0F);
            float depth = this.cornerDepth;
            shapePath.quadToPoint(center, interpolation * depth, (interpolation * depth) + center, 0.0F);
            shapePath.lineTo(length, 0.0F);
            return;
        }
        // Outward example with the same numbers: curve through control (40,0) to the peak at
        // (50,-10), then through control (60,0) to (100,0).
        shapePath.quadToPoint(center - (this.cornerDepth * interpolation), 0.0f, center, (-this.cornerDepth) * interpolation);
        shapePath.quadToPoint((this.cornerDepth * interpolation) + center, 0.0f, length, 0.0f);
    }
}
