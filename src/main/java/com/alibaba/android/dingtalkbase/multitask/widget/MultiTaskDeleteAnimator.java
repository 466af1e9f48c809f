package com.alibaba.android.dingtalkbase.multitask.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import unnamed.AnimationHost;

/**
 * Delete animation of the multitask entry widget's card stack (the reverse of the add animators'
 * entrance): the front card, the last container passed, slides down by its height while fading
 * out, then is put back in place for the cards bound next. The cards behind stay where they are.
 */
public class MultiTaskDeleteAnimator implements AnimationHost {

    public static final int DURATION = 200;

    public final View frontView;

    public MultiTaskDeleteAnimator(Context context, View... containers) {
        frontView = containers.length > 0 ? containers[containers.length - 1] : null;
    }

    @Override
    public void start() {
        if (frontView == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(frontView, View.TRANSLATION_Y, 0.0f, (float) frontView.getHeight()),
                ObjectAnimator.ofFloat(frontView, View.ALPHA, 1.0f, 0.0f));
        animatorSet.setDuration(DURATION);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                frontView.setTranslationY(0.0f);
                frontView.setAlpha(1.0f);
            }
        });
        animatorSet.start();
    }
}
