/*
 * Wraps a WindowBounds value, built from a Rect or given directly; equality and hash codes
 * delegate to the bounds.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Rect;

import androidx.annotation.RestrictTo;
import kotlin.jvm.internal.Intrinsics;

public final class WindowMetrics2 {

    @NonNull
    public final WindowBounds bounds;

    @RestrictTo({RestrictTo.Scope.TESTS})
    public WindowMetrics2(@NonNull Rect rect) {
        // getClass forces a NullPointerException for a null argument before anything is stored.
        rect.getClass();
        this.bounds = new WindowBounds(rect);
    }

    public WindowMetrics2(@NonNull WindowBounds bounds) {
        bounds.getClass();
        this.bounds = bounds;
    }

    @NonNull
    public final Rect getBounds() {
        return this.bounds.toRect();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Anything not exactly WindowMetrics2, including null, is unequal; otherwise the bounds
        // decide, matching hashCode.
        if (obj == null || !WindowMetrics2.class.equals(obj.getClass())) {
            return false;
        }
        WindowMetrics2 other = (WindowMetrics2) obj;
        return Intrinsics.areEqual(this.bounds, other.bounds);
    }

    @Override
    public int hashCode() {
        return this.bounds.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "WindowMetrics { bounds: " + this.bounds.toRect() + " }";
    }
}
