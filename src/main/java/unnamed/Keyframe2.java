/*
 * Holds one animation segment: start and end values, its start and end frames, and optional
 * interpolators. It also turns those frames into 0–1 progress relative to a LottieComposition.
 * Progress and the float or int forms of the values are worked out on first use and cached in
 * public fields marked by sentinel values. Without a composition the keyframe covers the whole
 * range from 0 to 1. getEndProgress builds on getStartProgress, and containsProgress compares
 * against both.
 */
package unnamed;

import android.annotation.Nullable;
import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;

import com.airbnb.lottie.LottieComposition;

/**
 * Keyframe
 *
 */
public class Keyframe2<T> {
  /**
   * Sentinels meaning that a cached float or int has not been read yet. A real value equal to one
   * of them cannot be told apart from unset.
   */
  public static final float UNSET_FLOAT = -3987645.8f;
  public static final int UNSET_INT = 784923401;

  /**
   * Keyframe start frame time.
   */
  public final float startFrame;
  @Nullable
  public final LottieComposition composition;

  /**
   * Keyframe start value.
   */
  @Nullable
  public final T startValue;

  /**
   * Keyframe end value.
   */
  @Nullable
  public T endValue;

  /**
   * Keyframe interpolator.
   */
  @Nullable
  public final Interpolator interpolator;

  /**
   * Keyframe x interpolators.
   */
  @Nullable
  public final Interpolator xInterpolator;

  /**
   * Keyframe y interpolators.
   */
  @Nullable
  public final Interpolator yInterpolator;

  public PointF startValuePoint = null;
  public PointF endValuePoint = null;

  public float startValueFloat = UNSET_FLOAT;
  public float endValueFloat = UNSET_FLOAT;

  public int startValueInt = UNSET_INT;
  public int endValueInt = UNSET_INT;

  /**
   * Float.MIN_VALUE is the smallest positive float, not a negative number, and here marks progress
   * that has not been computed yet.
   */
  public float startProgress = Float.MIN_VALUE;
  public float endProgress = Float.MIN_VALUE;

  /**
   * Keyframe end frame time.
   */
  @Nullable
  public Float endFrame;

  /**
   * Only the single interpolator is set, so isStatic is true exactly when it is null.
   */
  public Keyframe2(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                   @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * All three interpolators are given, and isStatic is false if any one of them is non-null.
   */
  public Keyframe2(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                   @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
                   @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Per-axis form: the single interpolator stays null, so isStatic depends only on the x and y
   * interpolators.
   */
  public Keyframe2(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                   @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame,
                   @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Static keyframe with the same value at both ends. With no composition the progress getters
   * return 0 and 1, so it contains every progress from 0 up to, but not including, 1.
   */
  public Keyframe2(T value) {
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  public Keyframe2(T startValue, T endValue) {
    this.composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = null;
    this.xInterpolator = null;
    this.yInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * The range is half-open, so of two back-to-back keyframes a progress exactly on their boundary
   * belongs only to the later one. For example, a keyframe without a composition contains 0 but
   * not 1.
   */
  public boolean containsProgress(@FloatRange(from = 0f, to = 1f) float progress) {
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  /**
   * The copy keeps no composition, frames or interpolators from this keyframe; only the two values
   * passed in are used.
   */
  public Keyframe2<T> newKeyframe(T startValue, T endValue) {
    return new Keyframe2<>(startValue, endValue);
  }

  /**
   * Keyframe end progress.
   */
  public float getEndProgress() {
    // With no composition there is nothing to divide by, so the keyframe is taken to end at full
    // progress.
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        // A keyframe with no end frame runs to the end of the composition.
        endProgress = 1f;
      } else {
        float startProgress = getStartProgress();
        // For example, startFrame 10, endFrame 30 and getDurationFrames() returning 60 add 20 / 60 ≈ 0.333 to the
        // start progress.
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = startProgress + durationProgress;
      }
    }
    return endProgress;
  }

  /**
   * Keyframe end value as a float, cached after the first read.
   */
  public float getEndValueFloat() {
    if (endValueFloat == UNSET_FLOAT) {
      // The cast throws ClassCastException if endValue is not a Float, and NullPointerException on
      // unboxing if it is null.
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }

  public int getEndValueInt() {
    if (endValueInt == UNSET_INT) {
      // Same caching as the float getter. It needs an Integer end value and re-reads whenever the
      // cached value equals UNSET_INT.
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }

  /**
   * Keyframe start progress.
   */
  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    }
    // Computed once per instance. Later changes to the composition's start or duration are not
    // picked up.
    if (startProgress == Float.MIN_VALUE) {
      // For example, startFrame 40, getStartFrame() 10 and getDurationFrames() 60 give (40 - 10) / 60 = 0.5.
      startProgress = (startFrame - composition.getStartFrame())
          / composition.getDurationFrames();
    }
    return startProgress;
  }

  /**
   * Keyframe start value as a float, cached after the first read.
   */
  public float getStartValueFloat() {
    if (startValueFloat == UNSET_FLOAT) {
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }

  public int getStartValueInt() {
    if (startValueInt == UNSET_INT) {
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }

  /**
   * Whether the Keyframe interpolator is set or not.
   */
  public boolean isStatic() {
    // A keyframe with no interpolator at all holds its start value rather than easing between
    // values.
    return interpolator == null
        && xInterpolator == null
        && yInterpolator == null;
  }

  @Override
  public String toString() {
    // Only the single interpolator is printed; the x and y interpolators are left out.
    return "Keyframe{" +
        "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
