package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.AttrRes;

/** Custom transition that animates visibility changes of a single view via animation providers. */
public abstract class AnimatedVisibilityTransition<P extends VisibilityAnimator>
    extends Visibility {
  public final P primaryProvider;
  @Nullable public VisibilityAnimator secondaryProvider;
  /**
   * These run after the primary and secondary providers, in insertion order. A provider added
   * twice contributes two animators.
   */
  public final List<VisibilityAnimator> additionalProviders = new ArrayList<>();

  /** Creates a custom visibility transition driven by one or two animation providers. */
  public AnimatedVisibilityTransition(
      P primaryProvider, @Nullable VisibilityAnimator secondaryProvider) {
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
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

  /** Adds an additional provider to this transition. */
  public void addProvider(@NonNull VisibilityAnimator provider) {
    additionalProviders.add(provider);
  }

  /** Removes an additional provider from this transition. */
  public boolean removeProvider(@NonNull VisibilityAnimator provider) {
    // Only the first occurrence is removed when a provider was added more than once.
    return additionalProviders.remove(provider);
  }

  /** Clears all additional providers from this transition. */
  public void clearProviders() {
    additionalProviders.clear();
  }

  /**
   * Collects animators from the primary, secondary and additional providers, in that order, for
   * the given direction. All of them play together; with no animators the set is empty.
   */
  public final Animator createAnimator(
      @NonNull ViewGroup sceneRoot, @NonNull View view, boolean appearing) {
    AnimatorSet set = new AnimatorSet();
    List<Animator> animators = new ArrayList<>();
    addAnimator(animators, primaryProvider, sceneRoot, view, appearing);
    addAnimator(animators, secondaryProvider, sceneRoot, view, appearing);
    for (VisibilityAnimator provider : additionalProviders) {
      addAnimator(animators, provider, sceneRoot, view, appearing);
    }
    // Duration and interpolator depend on the direction, so they are reapplied to this transition
    // on every call.
    applyAnimationConfig(sceneRoot.getContext(), appearing);
    AnimatorSetCompat.playTogether(set, animators);
    return set;
  }

  public static void addAnimator(
      List<Animator> animators,
      @Nullable VisibilityAnimator provider,
      ViewGroup sceneRoot,
      View view,
      boolean appearing) {
    // The secondary provider is optional. A provider may also return null to contribute nothing
    // for this direction.
    if (provider == null) {
      return;
    }

    Animator animator =
        appearing ? provider.onAppear(sceneRoot, view) : provider.onDisappear(sceneRoot, view);
    if (animator != null) {
      animators.add(animator);
    }
  }

  /** Returns the theme attribute resource ID applied as duration; 0 by default. */
  @AttrRes
  public int getEnterDuration(boolean appearing) {
    return 0;
  }

  /** Returns the theme attribute resource ID applied with the interpolator; 0 by default. */
  @AttrRes
  public int getExitDuration(boolean appearing) {
    return 0;
  }

  /** Returns the animation interpolator for the enter or exit animation. */
  @NonNull
  public TimeInterpolator getInterpolator(boolean appearing) {
    return AnimationUtils.b;
  }

  @Override
  public boolean isSeekingSupported() {
    return true;
  }

  @NonNull
  public P getPrimaryProvider() {
    return primaryProvider;
  }

  @Nullable
  public VisibilityAnimator getSecondaryProvider() {
    return secondaryProvider;
  }

  public void setSecondaryProvider(@Nullable VisibilityAnimator secondaryProvider) {
    this.secondaryProvider = secondaryProvider;
  }

  public final void applyAnimationConfig(@NonNull Context context, boolean appearing) {
    TransitionThemeUtils.applyThemeDuration(this, context, getEnterDuration(appearing));
    TransitionThemeUtils.applyThemeInterpolator(
        this, context, getExitDuration(appearing), getInterpolator(appearing));
  }
}
