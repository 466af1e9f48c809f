/*
 * Wraps a Material EdgeTreatment and shifts where it draws along the edge by subtracting a fixed
 * offset from the center. Length, interpolation and the intersection flag pass to the wrapped
 * treatment unchanged.
 */
package unnamed;

import android.annotation.NonNull;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.ShapePath;

public final class OffsetEdgeTreatment extends EdgeTreatment {
    public final EdgeTreatment delegate;
    public final float offset;

    public OffsetEdgeTreatment(@NonNull EdgeTreatment edgeTreatment, float offset) {
        this.delegate = edgeTreatment;
        this.offset = offset;
    }

    @Override // com.google.android.material.shape.EdgeTreatment
    public boolean forceIntersection() {
        return this.delegate.forceIntersection();
    }

    @Override // com.google.android.material.shape.EdgeTreatment
    public void getEdgePath(float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        // For example, center 50 with offset 8 draws the wrapped shape centered at 42, and a
        // negative offset moves it the other way.
        this.delegate.getEdgePath(length, center - this.offset, interpolation, shapePath);
    }
}
