/*
 * Interpolates between a start and an end Float at a given progress by calling MiscUtils.k, and
 * passes an optional Interpolator on to the superclass.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.airbnb.lottie.utils.MiscUtils;

public class FloatKeyframe extends InterpolatedValueCallback<Float> {
  public FloatKeyframe(Float startValue, Float endValue) {
    super(startValue, endValue);
  }

  @Override public Float interpolateValue(Float startValue, Float endValue, float progress) {
    return MiscUtils.k(startValue, endValue, progress);
  }

  public FloatKeyframe(Float startValue, Float endValue, Interpolator interpolator) {
    super(startValue, endValue, interpolator);
  }
}
