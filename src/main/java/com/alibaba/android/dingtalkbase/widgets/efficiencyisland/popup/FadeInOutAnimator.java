/*
 * Replaces RecyclerView's default add and remove animations. A removed item slides left by its own
 * width while it fades out, and an added item fades in; each takes 300 ms. Both methods start
 * their animator at once and report start and finish through the dispatch callbacks so
 * RecyclerView can track the holder. Both also restore the item view's alpha and translation when
 * the animation ends.
 */
package com.alibaba.android.dingtalkbase.widgets.efficiencyisland.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import android.annotation.NonNull;

public class FadeInOutAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0f, (float) (-view.getWidth())});
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.0f});
        final RecyclerView.ViewHolder viewHolder = holder;
        AnimatorListenerAdapter r1 = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
            }

            // Animator calls onAnimationEnd after onAnimationCancel as well, so the finish
            // dispatch also happens on cancel. Resetting to full alpha and zero offset keeps a
            // recycled view from reappearing invisible or shifted.
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                dispatchRemoveFinished(viewHolder);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                dispatchRemoveStarting(viewHolder);
            }
        };
        AnimatorSet set = new AnimatorSet();
        set.playTogether(new Animator[]{translationX, alpha});
        set.setDuration(300);
        set.addListener(r1);
        set.start();
        // The animation is already running here; it is not queued for runPendingAnimations.
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        // Setting alpha to 0 before the animator runs keeps the new item from showing at full
        // opacity before the first frame.
        view.setAlpha(0.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0f, 1.0f});
        alpha.setDuration(300);
        final RecyclerView.ViewHolder viewHolder = holder;
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                view.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                view.setAlpha(1.0f);
                dispatchAddFinished(viewHolder);
            }

            @Override
            public void onAnimationStart(@NonNull Animator animation) {
                dispatchAddStarting(viewHolder);
            }
        });
        alpha.start();
        return true;
    }
}
