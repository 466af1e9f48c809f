/*
 * Shared axis transition: the primary visibility animator is chosen from the axis and direction,
 * sliding toward an edge for x and y or scaling for z, and is paired with a fade-through secondary
 * animator. Appearing and disappearing views both go to createAnimator, which receives a flag. The
 * axis and direction are kept in final fields for the getters.
 */
package unnamed;

import android.animation.Animator;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;
import androidx.transition.TransitionValues;

import com.google.android.material.R;
import com.google.android.material.transition.FadeThroughProvider;
import com.google.android.material.transition.ScaleProvider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import androidx.annotation.AttrRes;

/**
 * Class that defines a shared axis transition along the x, y, or z-axis.
 */
public final class MaterialSharedAxis
    extends AnimatedVisibilityTransition<VisibilityAnimator> {
  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
  @Retention(RetentionPolicy.SOURCE)
  public @interface AxisMarker {}

  /* The x-axis. */
  public static final int AXIS_X = 0;

  /* The y-axis. */
  public static final int AXIS_Y = 1;

  /* The z-axis. */
  public static final int AXIS_Z = 2;

  /**
   * Theme attribute resource ids, not millisecond or interpolator values; the durations are
   * resolved from the theme.
   */
  @AttrRes public static final int DURATION_ATTR = R.attr.motionDurationLong1;
  @AttrRes public static final int EASING_ATTR = R.attr.motionEasingEmphasizedInterpolator;

  public final int axis;
  public final boolean forward;

  /**
   * Creates a new shared axis transition along the provided {@code axis}.
   *
   * @see #AXIS_X
   * @see #AXIS_Y
   * @see #AXIS_Z
   */
  public MaterialSharedAxis(int axis, boolean forward) {
    // createProvider is static because it must run before the fields exist, as an argument to
    // super.
    super(createProvider(axis, forward), new FadeThroughProvider());
    this.axis = axis;
    this.forward = forward;
  }

  /**
   * For example, axis AXIS_X with forward true gives SlideProvider(Gravity.END) and with forward
   * false gives Gravity.START; AXIS_Y with forward true gives Gravity.BOTTOM; AXIS_Z passes
   * forward straight to ScaleProvider.
   */
  public static VisibilityAnimator createProvider(int axis, boolean forward) {
    switch (axis) {
      case AXIS_X:
        return new SlideProvider(forward ? Gravity.END : Gravity.START);
      case AXIS_Y:
        return new SlideProvider(forward ? Gravity.BOTTOM : Gravity.TOP);
      case AXIS_Z:
        return new ScaleProvider(forward);
      default:
        // Any axis other than 0, 1 or 2 goes to Failures.fail; if that returns, null is passed to
        // super as the primary provider.
        Failures.fail("Invalid axis: " + axis);
        return null;
    }
  }

  private static VisibilityAnimator createFadeThroughProvider() {
    return new FadeThroughProvider();
  }

  @Override
  public Animator onAppear(
      ViewGroup sceneRoot,
      View view,
      TransitionValues startValues,
      TransitionValues endValues) {
    return createAnimator(sceneRoot, view, /* appearing= */ true);
  }

  @Override
  public Animator onDisappear(
      ViewGroup sceneRoot,
      View view,
      TransitionValues startValues,
      TransitionValues endValues) {
    return createAnimator(sceneRoot, view, /* appearing= */ false);
  }

  @AttrRes
  @Override
  public int getEnterDuration(boolean appearing) {
    return DURATION_ATTR;
  }

  @AttrRes
  @Override
  public int getExitDuration(boolean appearing) {
    return EASING_ATTR;
  }

  @Override
  public boolean isSeekingSupported() {
    // Seeking is reported as supported for every axis and direction.
    return true;
  }

  @NonNull
  @Override
  public VisibilityAnimator getPrimaryProvider() {
    return primaryProvider;
  }

  @Nullable
  @Override
  public VisibilityAnimator getSecondaryProvider() {
    return secondaryProvider;
  }

  @Override
  public boolean removeProvider(@NonNull VisibilityAnimator provider) {
    // Only additionalProviders is searched, so the primary and secondary providers cannot be
    // removed this way; returns whether the list held the provider.
    return additionalProviders.remove(provider);
  }

  @Override
  public void setSecondaryProvider(@Nullable VisibilityAnimator secondaryProvider) {
    // Accepts null, which clears the secondary provider; the primary provider is unaffected.
    this.secondaryProvider = secondaryProvider;
  }

  /** Returns the axis along which the transition will occur. */
  public int getAxis() {
    return axis;
  }

  /** Returns whether the transition is moving the scene forward or backward. */
  public boolean isForward() {
    return forward;
  }
}
