/*
 * View that fades its own alpha from startAlpha to endAlpha over duration milliseconds each time
 * animateAlpha is called. The setters only store values, and the next animateAlpha call reads them
 * to build a fresh animator.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import android.annotation.Nullable;

public class AlphaAnimationView extends View {
    public ValueAnimator animator;
    public long duration = DEFAULT_DURATION;
    public float startAlpha = MIN_ALPHA;
    public float endAlpha = MAX_ALPHA;

    public static final float MIN_ALPHA = 0.0F;
    public static final float MAX_ALPHA = 1.0F;
    public static final long DEFAULT_DURATION = 200L;

    public AlphaAnimationView(Context context) {
        this(context, null);
    }

    public AlphaAnimationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaAnimationView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void animateAlpha() {
        // A running fade is cancelled first so two animators never set alpha at once. The new fade
        // restarts at startAlpha rather than at the current alpha.
        if(this.animator != null && this.animator.isStarted()) {
            this.animator.cancel();
        }

        // A new animator is built on every call, so values changed through the setters take effect
        // here.
        this.animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{this.startAlpha, this.endAlpha});
        this.animator.setDuration(this.duration);
        this.animator.start();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
    }

    public void setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
    }
}
