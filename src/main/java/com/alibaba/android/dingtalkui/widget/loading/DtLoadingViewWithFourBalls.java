/*
 * An image view that shows a drawable resource as its background and spins the whole view by
 * animating its rotation property from 0 to 360 degrees each second, linear and repeating forever.
 * Rotation starts when the view is attached, or becomes visible while attached. It stops on detach
 * or when the view is hidden.
 */
package com.alibaba.android.dingtalkui.widget.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.alibaba.android.dingtalkui.R;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtLoadingViewWithFourBalls extends AppCompatImageView {

    public ObjectAnimator rotationAnimator;

    public DtLoadingViewWithFourBalls(Context context) {
        this(context, null);
    }

    public DtLoadingViewWithFourBalls(Context context, @Nullable AttributeSet attrs) {
        // Passes defStyleAttr 0, so no theme default style applies.
        this(context, attrs, 0);
    }

    public DtLoadingViewWithFourBalls(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundImage();
    }

    private void setBackgroundImage() {
        // Set as the background, not as the image source, so it is stretched to the view bounds.
        setBackgroundResource(R.drawable.dtpulltorefreshlayout_four_ball_large);
    }

    private void stopRotation() {
        if (rotationAnimator != null) {
            // cancel leaves the view at its current angle. Nulling the field makes the next start
            // build a new animator.
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
    }

    private void startRotation() {
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.setDuration(1000);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.start();
        } else if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRotation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRotation();
    }

    /**
     * 使用时基本不需要调用，除非特殊处理
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // A null window token means the view is not attached, so rotation only starts while
        // attached.
        if (visibility == View.VISIBLE && getWindowToken() != null) {
            startRotation();
        } else {
            stopRotation();
        }
    }
}
