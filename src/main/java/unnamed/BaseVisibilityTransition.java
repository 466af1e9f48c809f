/*
 * Builds one combined Animator for a view that appears or disappears by merging a required primary
 * child transition, an optional secondary one and any number of extra ones. onAppear and
 * onDisappear both route to createAnimator. It asks each non-null child for an animator in the
 * fixed order primary, secondary, extras, and drops null results. It then applies the enter and
 * exit resources chosen by the overridable hooks to this transition and hands the list to
 * AnimatorSetCompat.a with a new AnimatorSet. The secondary slot and the extras list are mutable,
 * so changes take effect on the next appear or disappear call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.transition.TransitionValues;
import android.transition.Visibility;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.animation.AnimatorSetCompat;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.AttrRes;

@RequiresApi(21)
public abstract class BaseVisibilityTransition<P extends VisibilityTransition> extends Visibility {

  public final P primaryAnimator;
  @Nullable public VisibilityTransition secondaryAnimator;
  /**
   * Duplicates are allowed: an animator added twice contributes two animators on each run.
   */
  public final List<VisibilityTransition> extraAnimators = new ArrayList<>();

  public BaseVisibilityTransition(
      P primaryAnimator, @Nullable VisibilityTransition secondaryAnimator) {
    this.primaryAnimator = primaryAnimator;
    this.secondaryAnimator = secondaryAnimator;
  }

  @Override
  public Animator onAppear(
      ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
    // The start and end values are not forwarded, so child transitions see only the scene root,
    // the view and the direction.
    return createAnimator(sceneRoot, view, true);
  }

  @Override
  public Animator onDisappear(
      ViewGroup sceneRoot, View view, TransitionValues startValues, TransitionValues endValues) {
    return createAnimator(sceneRoot, view, false);
  }

  /** Adds an animator that plays along side the primary and secondary animators in onAppear() and onDisappear(). */
  public void addExtraAnimator(@NonNull VisibilityTransition animator) {
    extraAnimators.add(animator);
  }

  /** Clears all extra animators. Use removeExtraAnimator() if clearing only one animation. */
  public void clearExtraAnimators() {
    extraAnimators.clear();
  }

  /**
   * Final, so subclasses cannot change the primary, secondary, extras order; a fresh AnimatorSet
   * is built on every call.
   */
  public final Animator createAnimator(
      @NonNull ViewGroup sceneRoot, @NonNull View view, boolean appearing) {
    AnimatorSet animatorSet = new AnimatorSet();

    List<Animator> animators = new ArrayList<>();

    appendAnimator(animators, primaryAnimator, sceneRoot, view, appearing);
    appendAnimator(animators, secondaryAnimator, sceneRoot, view, appearing);
    for (VisibilityTransition animator : extraAnimators) {
      appendAnimator(animators, animator, sceneRoot, view, appearing);
    }

    // Runs on every call, after the child animators are built and with the same appearing flag, so
    // the hooks may give different values per direction.
    applyAnimatorResources(sceneRoot.getContext(), appearing);

    AnimatorSetCompat.a(animatorSet, animators);

    return animatorSet;
  }

  @AttrRes
  public int getExitResId(boolean appearing) {
    // The base class returns 0 for both directions; subclasses override this to supply an exit
    // attribute.
    return 0;
  }

  @AttrRes
  public int getEnterResId(boolean appearing) {
    // Same pattern as getExitResId, for the enter attribute.
    return 0;
  }

  @NonNull
  public TimeInterpolator getInterpolator(boolean appearing) {
    return AnimationUtils.b;
  }

  @NonNull
  public P getPrimaryAnimator() {
    return primaryAnimator;
  }

  @Nullable
  public VisibilityTransition getSecondaryAnimator() {
    return secondaryAnimator;
  }

  /**
   * Applies the animation resources given by getEnterResId(), getExitResId() and
   * getInterpolator() to this Transition.
   */
  public final void applyAnimatorResources(@NonNull Context context, boolean appearing) {
    TransitionThemeHelper.applyEnterRes(this, context, getEnterResId(appearing));
    TransitionThemeHelper.applyExitRes(this, context, getExitResId(appearing), getInterpolator(appearing));
  }

  /** Returns whether or not the extra animator was removed. */
  public boolean removeExtraAnimator(@NonNull VisibilityTransition animator) {
    // List.remove drops only the first equal entry, so an animator added twice needs two calls.
    return extraAnimators.remove(animator);
  }

  public void setSecondaryAnimator(@Nullable VisibilityTransition secondaryAnimator) {
    this.secondaryAnimator = secondaryAnimator;
  }

  /**
   * Skips a null child, which is the normal case for an unset secondary, and drops a null
   * animator, so the list only gains real animators, in call order.
   */
  public static void appendAnimator(
      List<Animator> animators,
      @Nullable VisibilityTransition animator,
      ViewGroup sceneRoot,
      View view,
      boolean appearing) {
    if (animator == null) {
      return;
    }

    Animator anim = null;
    if (appearing) {
      anim = animator.onDisappear(sceneRoot, view);
    } else {
      anim = animator.onAppear(sceneRoot, view);
    }

    if (anim != null) {
      animators.add(anim);
    }
  }
}
