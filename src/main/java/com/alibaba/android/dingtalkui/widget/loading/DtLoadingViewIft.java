/*
 * An icon-font text view that shows a loading glyph and spins it by animating its own rotation
 * property from 0 to 359 degrees each second, repeating forever. applyStyle sets the glyph, text
 * size and white color after construction. Rotation starts on attach, or when the view becomes
 * visible while attached. It stops on detach or when the view is hidden.
 */
package com.alibaba.android.dingtalkui.widget.loading;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.ColorInt;

public class DtLoadingViewIft extends DtIconFontTextView {
    public ObjectAnimator rotationAnimator;

    public DtLoadingViewIft(Context context) {
        super(context);
        applyStyle(context);
    }

    public DtLoadingViewIft(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyle(context);
    }

    public DtLoadingViewIft(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle(context);
    }

    /**
     * Runs after the superclass constructor, so these values replace any text, size and color set
     * during construction.
     */
    private void applyStyle(Context context){
        setText(R.string.icon_h_loading);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.dp18));
        setTextColor(context.getResources().getColor(R.color.ui_common_white1_color));
    }

    private void startRotation() {
        if (rotationAnimator == null) {
            // Animates the view's rotation property, so the whole view turns, not only the glyph.
            rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 359);
            rotationAnimator.setDuration(1000);
            rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotationAnimator.setInterpolator(new LinearInterpolator());
            rotationAnimator.start();
        } else if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    public void stopRotation() {
        if (rotationAnimator != null) {
            // cancel leaves the view at whatever angle it had reached. Nulling the field makes the
            // next start build a new animator.
            rotationAnimator.cancel();
            rotationAnimator = null;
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

    /**
     * The color applies to the glyph, since the glyph is drawn as text.
     */
    public void setColor(@ColorInt int color) {
        setTextColor(color);
        invalidate();
    }

    public void setSize(int size) {
        // size is raw pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        invalidate();
    }
}
