package com.alibaba.android.dingtalkbase.multitask.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * Shows and hides the multitask entry widget (MultiDTasksEntryWidget.setCollapsed): in, the widget
 * becomes visible and slides up from its own height while fading in; out, it slides down and fades
 * out. The caller's listener decides what happens at the ends (the widget hides itself only when
 * the out animation ends). The 300 ms match the widget's card animators.
 */
public class MultiTaskWidgetVisibilityAnimator {

    public static final long DURATION = 300L;

    public final View view;

    public AnimatorSet running;

    public MultiTaskWidgetVisibilityAnimator(View view) {
        this.view = view;
    }

    public void animateIn(long delayMs, Animator.AnimatorListener listener) {
        cancel();
        view.setVisibility(View.VISIBLE);
        float from = view.getHeight() > 0 ? view.getHeight() : view.getTranslationY();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, 0f),
            ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f));
        set.setStartDelay(Math.max(0L, delayMs));
        play(set, listener);
    }

    public void animateOut(Animator.AnimatorListener listener) {
        cancel();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), (float) view.getHeight()),
            ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 0f));
        play(set, listener);
        // After the caller's end (which hides the widget), the widget's position and alpha are put
        // back, so a later plain show (setExpanded/setDragging) finds it in place.
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationY(0f);
                view.setAlpha(1f);
            }
        });
    }

    public void play(AnimatorSet set, Animator.AnimatorListener listener) {
        set.setDuration(DURATION);
        set.setInterpolator(new FastOutSlowInInterpolator());
        if (listener != null) {
            set.addListener(listener);
        }
        running = set;
        set.start();
    }

    public void cancel() {
        AnimatorSet current = running;
        running = null;
        if (current != null) {
            current.cancel();
        }
    }
}
