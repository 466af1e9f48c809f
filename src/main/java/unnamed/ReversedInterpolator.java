/*
 * TimeInterpolator that mirrors another interpolator's output as one minus its value, plus a
 * factory that wraps only on request.
 */
package unnamed;

import android.animation.TimeInterpolator;

import android.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ReversedInterpolator implements TimeInterpolator {
    public final TimeInterpolator delegate;

    public ReversedInterpolator(@NonNull TimeInterpolator timeInterpolator) {
        this.delegate = timeInterpolator;
    }

    @NonNull
    public static TimeInterpolator reverseIfNeeded(boolean z, @NonNull TimeInterpolator timeInterpolator) {
        // Returns the interpolator unchanged when z is true and wraps it when z is false.
        if (z) {
            return timeInterpolator;
        }
        return new ReversedInterpolator(timeInterpolator);
    }

    @Override
    public float getInterpolation(float f) {
        // Only the output is mirrored, not the input: a linear delegate at 0.25 gives 0.75.
        return 1.0f - this.delegate.getInterpolation(f);
    }
}
