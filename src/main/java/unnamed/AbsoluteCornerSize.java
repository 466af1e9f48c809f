/*
 * Holds a corner size in absolute units and scores it against a rectangle by clamping it so that
 * two corners fit along either side. Equality and hashing use only size.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.RectF;

import androidx.annotation.RestrictTo;

import java.util.Arrays;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AbsoluteCornerSize implements RectScorer {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @NonNull
    public static AbsoluteCornerSize fromDimension(@NonNull AbsoluteCornerSize2 absoluteCornerSize2) {
        return new AbsoluteCornerSize(absoluteCornerSize2.size);
    }

    /**
     * The result is half the shorter side, the largest radius two corners on one side can share.
     * For a 100 by 40 rect this is 20.
     */
    public static float getMaxCornerSize(@NonNull RectF rect) {
        float width = rect.width();
        float height = rect.height();
        return Math.min(width / 2.0f, height / 2.0f);
    }

    @Override
    public float score(@NonNull RectF rect) {
        // Example: size 30 on a 100 by 40 rect scores 20, and size 12 scores 12.
        return Math.min(this.size, getMaxCornerSize(rect));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AbsoluteCornerSize)) {
            return false;
        }

        AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize) obj;
        return this.size == absoluteCornerSize.size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.size });
    }
}
