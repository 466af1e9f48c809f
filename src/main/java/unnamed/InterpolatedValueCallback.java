/*
 * Lottie value callback that returns, for each frame, a value between a fixed start and end. The
 * frame's overall progress is shaped by an interpolator before a subclass blends the two ends.
 */
package unnamed;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class InterpolatedValueCallback<T> extends LottieValueCallback<T> {
    public final T end;
    public final Interpolator interpolator;
    public final T start;

    public InterpolatedValueCallback(T start, T end, Interpolator interpolator) {
        this.start = start;
        this.end = end;
        this.interpolator = interpolator;
    }

    public InterpolatedValueCallback(T start, T end) {
        this(start, end, new LinearInterpolator());
    }

    /**
     * Subclasses blend start and end here. The fraction is whatever the interpolator returned, and
     * some interpolators push it below 0 or above 1.
     */
    public abstract T interpolateValue(T start, T end, float interpolatedProgress);

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        // The value of frameInfo.getOverallProgress() goes through the interpolator first. With the default
        // LinearInterpolator it reaches interpolateValue unchanged.
        return interpolateValue(this.start, this.end, this.interpolator.getInterpolation(frameInfo.getOverallProgress()));
    }
}
