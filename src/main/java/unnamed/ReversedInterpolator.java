package unnamed;

import android.animation.TimeInterpolator;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class ReversedInterpolator implements TimeInterpolator {
    public final TimeInterpolator delegate;

    public ReversedInterpolator(@NonNull4 TimeInterpolator timeInterpolator) {
        this.delegate = timeInterpolator;
    }

    // Returns the interpolator itself when z is true, and wraps it only when z is false.
    @NonNull4
    public static TimeInterpolator reverseIfNeeded(boolean z, @NonNull4 TimeInterpolator timeInterpolator) {
        if (z) {
            return timeInterpolator;
        }
        return new ReversedInterpolator(timeInterpolator);
    }

    @Override
    public float getInterpolation(float f) {
        // Mirrors the output, not the input: a linear delegate at 0.25 yields 0.75.
        return 1.0f - this.delegate.getInterpolation(f);
    }
}
