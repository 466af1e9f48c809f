/*
 * Gives a corner size that does not depend on the rectangle it is scored against. Two instances
 * are equal when their sizes compare equal with ==.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize2 implements RectScorer {
    public final float size;

    public AbsoluteCornerSize2(float f) {
        this.size = f;
    }

    @Override
    public float score(@NonNull RectF rectF) {
        return this.size;
    }

    public float getSize() {
        return this.size;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteCornerSize2)) {
            return false;
        }
        return this.size == ((AbsoluteCornerSize2) obj).size;
    }

    public int hashCode() {
        // Hashes the size boxed as a Float in a one-element array.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
