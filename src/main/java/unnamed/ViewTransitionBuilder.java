/*
 * Builds animator sets that morph toView from fromView's bounds. Each set plays a bounds, a fade
 * and a translation animator together over duration. The values set through the builder methods
 * are read when createShowAnimator or createHideAnimator runs, so they must be set before that
 * call. The show set makes toView visible on start, and the hide set makes it GONE on end. Both
 * pass their direction flag to ReversibleInterpolator.of for every animator, and both attach all
 * listeners registered through addListener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RestrictTo;

import com.google.android.material.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewTransitionBuilder {
    /**
     * fromView supplies the start bounds, and toView is the view that gets resized and shown or
     * hidden.
     */
    public final View fromView;
    public final View toView;
    /**
     * Despite the name, these are added as full listeners to every set created.
     */
    public final List<AnimatorListenerAdapter> startListeners;
    /**
     * These views receive the translation updates.
     */
    public final List<View> sharedViews;
    /**
     * This defaults to 0 until setDuration is called, so every animator jumps straight to its end
     * value.
     */
    public long duration;
    public @Nullable ValueAnimator.AnimatorUpdateListener updateListener;
    /**
     * The insets go to ViewBounds.calculateBounds for the start and end rectangles and default to
     * 0.
     */
    public int fromInset;
    public int toInset;

    public ViewTransitionBuilder(@NonNull View fromView, @NonNull View toView) {
        this.fromView = fromView;
        this.toView = toView;
        startListeners = new ArrayList<>();
        sharedViews = new ArrayList<>();
    }

    // Fluent API
    @NonNull @BuilderMethod
    public ViewTransitionBuilder addSharedViews(@NonNull Collection<View> views) {
        // Duplicates are kept, so a view added twice is updated twice.
        sharedViews.addAll(views);
        return this;
    }

    @NonNull @BuilderMethod
    public ViewTransitionBuilder addSharedViews(@NonNull View... views) {
        Collections.addAll(sharedViews, views);
        return this;
    }

    @NonNull @BuilderMethod
    public ViewTransitionBuilder addListener(@NonNull AnimatorListenerAdapter listener) {
        startListeners.add(listener);
        return this;
    }

    public final void attachListeners(Animator animator, List<AnimatorListenerAdapter> listeners) {
        // The same listener objects are added to each new set, so one listener may receive
        // callbacks from several sets.
        for (AnimatorListenerAdapter listener : listeners) animator.addListener(listener);
    }

    public final AnimatorSet createTransitionSet(boolean animatesToSharedView) {
        // Fresh animators are built on each call, so view positions are read at that moment.
        AnimatorSet transitionSet = new AnimatorSet();
        transitionSet.playTogether(
                createBoundsAnimator(animatesToSharedView),
                createFadeAnimator(animatesToSharedView),
                createTranslationAnimator(animatesToSharedView));
        return transitionSet;
    }

    public @NonNull Animator createHideAnimator() {
        AnimatorSet transitionSet = createTransitionSet(false);
        transitionSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is applied only after the animation ends, so toView stays drawn while it
                // shrinks back.
                toView.setVisibility(View.GONE);
            }
        });
        attachListeners(transitionSet, startListeners);
        return transitionSet;
    }

    public final Animator createTranslationAnimator(boolean animatesToSharedView) {
        // The start value works out to fromView's width minus toView's width. For example, from
        // 0–100 to 20–80 gives (100−80)+(20−0)=40, which animates from 40 to 0.
        int deltaX = toView.getLeft() - fromView.getLeft();
        ValueAnimator translationAnimator =
                ValueAnimator.ofFloat((float) (fromView.getRight() - toView.getRight()) + (float) deltaX, 0f);
        translationAnimator.addUpdateListener(AnimatorUpdateFactory.translationListener(sharedViews));
        translationAnimator.setDuration(duration);
        translationAnimator.setInterpolator(
                ReversibleInterpolator.of(animatesToSharedView, AnimationUtils.b));
        return translationAnimator;
    }

    public @NonNull Animator createShowAnimator() {
        AnimatorSet transitionSet = createTransitionSet(true);
        transitionSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // toView becomes visible at the start, so it is drawn throughout the transition.
                toView.setVisibility(View.VISIBLE);
            }
        });
        attachListeners(transitionSet, startListeners);
        return transitionSet;
    }

    public final Animator createBoundsAnimator(boolean animatesToSharedView) {
        Rect startBounds = ViewBounds.calculateBounds(fromView, fromInset);
        Rect endBounds = ViewBounds.calculateBounds(toView, toInset);
        // This one Rect is shared by the evaluator and the update listener below, so toView
        // receives whatever the evaluator leaves in it on each frame.
        Rect currentBounds = new Rect(startBounds);

        ValueAnimator boundsAnimator = ValueAnimator.ofObject(new BoundsEvaluator(currentBounds), startBounds, endBounds);

        // This is added before the optional updateListener, so that listener runs after toView's
        // bounds are applied.
        boundsAnimator.addUpdateListener(ignored -> ViewBounds.setBounds(toView, currentBounds));

        if (updateListener != null) {
            boundsAnimator.addUpdateListener(updateListener);
        }

        boundsAnimator.setDuration(duration);
        boundsAnimator.setInterpolator(
                ReversibleInterpolator.of(animatesToSharedView, AnimationUtils.b));
        return boundsAnimator;
    }

    public final Animator createFadeAnimator(boolean animatesToSharedView) {
        // Alpha runs from 0 to 1 over the views that ViewBounds.getChildViews returns for toView.
        List<View> viewsWithText = ViewBounds.getChildViews(toView);
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
        fadeAnimator.addUpdateListener(AnimatorUpdateFactory.alphaListener(viewsWithText));
        fadeAnimator.setDuration(duration);
        fadeAnimator.setInterpolator(
                ReversibleInterpolator.of(animatesToSharedView, AnimationUtils.a));
        return fadeAnimator;
    }

    // Builder setters
    @NonNull @BuilderMethod
    public ViewTransitionBuilder setUpdateListener(@Nullable ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
        return this;
    }

    @NonNull @BuilderMethod
    public ViewTransitionBuilder setFromInset(int fromInset) {
        this.fromInset = fromInset;
        return this;
    }

    @NonNull @BuilderMethod
    public ViewTransitionBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @NonNull @BuilderMethod
    public ViewTransitionBuilder setToInset(int toInset) {
        this.toInset = toInset;
        return this;
    }
}
