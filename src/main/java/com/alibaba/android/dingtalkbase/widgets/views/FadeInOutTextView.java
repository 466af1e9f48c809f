/*
 * Swaps text with a fade. setText fades the inner TextView out, and when that ends the fade-in
 * starts; it is the fade-in's start listener that actually writes the stored text and color. The
 * animators target the inflated TextView, so initialize must inflate before creating them. When
 * BaseGrayUtil's voice-input flag is on, alpha only dips to 0.5 and the listeners stop forcing
 * alpha to 0 or 1.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import android.annotation.Nullable;

/**
 * Text view that fades the old text out and the new text in when the text changes.
 */
public class FadeInOutTextView extends FrameLayout {
    public static final long DEFAULT_DURATION = 100;


    public TextView textView;
    /**
     * Pending text, read when a fade-in starts, so the latest setText value wins when calls
     * overlap.
     */
    public CharSequence text;
    public ObjectAnimator fadeInAnimator;
    public ObjectAnimator fadeOutAnimator;
    /**
     * Starts as the layout's color; setTextColor only stores it, and it is applied at the next
     * fade-in or setTextWithoutAnimation.
     */
    public int textColor;
    public long fadeInDuration = DEFAULT_DURATION;
    public long fadeOutDuration = DEFAULT_DURATION;

    public final Animator.AnimatorListener fadeOutListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            // Cancelling first makes start() restart the fade-in from the beginning if one was
            // already running.
            fadeInAnimator.cancel();
            fadeInAnimator.start();
        }
    };

    public final Animator.AnimatorListener fadeInListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);

            textView.setText(text);
            textView.setTextColor(textColor);
            if (!BaseGrayUtil.isVoiceInputOptEnabled()){
                textView.setAlpha(0f);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            if (!BaseGrayUtil.isVoiceInputOptEnabled()){
                textView.setAlpha(1f);
            }
        }
    };

    public FadeInOutTextView(Context context) {
        this(context, null);
    }

    public FadeInOutTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FadeInOutTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initialize();
    }

    public final void initialize() {
        inflateLayout();
        createFadeInAnimator();
        createFadeOutAnimator();
    }

    public final void createFadeInAnimator() {
        float alpha = 0f;
        if (BaseGrayUtil.isVoiceInputOptEnabled()){
            alpha = 0.5f;
        }

        fadeInAnimator = ObjectAnimator.ofFloat(textView, "alpha", alpha, 1f);
        fadeInAnimator.setDuration(fadeInDuration);
        fadeInAnimator.addListener(fadeInListener);
    }

    public final void createFadeOutAnimator() {
        float alpha = 0f;
        if (BaseGrayUtil.isVoiceInputOptEnabled()){
            alpha = 0.5f;
        }

        fadeOutAnimator = ObjectAnimator.ofFloat(textView, "alpha", 1f, alpha);
        fadeOutAnimator.setDuration(fadeOutDuration);
        fadeOutAnimator.addListener(fadeOutListener);
    }

    public final void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.dt_im_fade_in_out_text_view_layout, this, true);

        textView = (TextView) findViewById(R.id.fade_in_out_text);
        textColor = textView.getCurrentTextColor();
    }

    /**
     * Negative durations are ignored; the new value applies from the animator's next run.
     */
    public void setFadeInDuration(long duration) {
        if (duration < 0) {
            return;
        }

        fadeInDuration = duration;
        fadeInAnimator.setDuration(duration);
    }

    public void setFadeOutDuration(long duration) {
        if (duration < 0) {
            return;
        }

        fadeOutDuration = duration;
        fadeOutAnimator.setDuration(duration);
    }

    public void setText(CharSequence text) {
        this.text = text;

        // Empty text skips the fade-out and goes straight to the fade-in, which clears the text as
        // it starts.
        if (TextUtils.isEmpty(text)) {
            fadeInAnimator.cancel();
            fadeInAnimator.start();
        } else {
            fadeOutAnimator.cancel();
            fadeOutAnimator.start();
        }
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Bypasses both animators. A fade-out still running will, when it ends, start a fade-in that
     * overwrites this with the last setText value.
     */
    public void setTextWithoutAnimation(CharSequence text) {
        textView.setText(text);
        textView.setTextColor(textColor);
    }
}
