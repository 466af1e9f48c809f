/*
 * Multi-line input row with a floating label that scales toward scaleRatio when focusEditText runs
 * and back to 1 when the field loses focus while empty. One fraction from 0 to 1 drives both the
 * label's scale and the must-fill indicator's vertical offset. setupLabelAnimation derives the end
 * values from dimension resources and builds two 100 ms animators that feed setAnimateFraction.
 * labelExpanded records which end the label is at, so expand and collapse run only on a real
 * change, and the label colour follows three states: focused, unfocused with text, and unfocused
 * and empty.
 */
package com.alibaba.android.dingtalkui.form.input;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAdjustableEditText;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAlertTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtMultiLineInputFormView extends AbstractInputFormView {

    public static final String TAG = "MultiLineInputFormView";

    /**
     * Label colours: hintColor when unfocused and empty, levelColor when unfocused with text, and
     * focusColor while focused. These initialisers run only after the superclass constructor
     * returns.
     */
    public final int hintColor = getResources().getColor(R.color.ui_common_content_fg_color_alpha_88);
    public final int levelColor = getResources().getColor(R.color.ui_common_level2_base_color);
    public final int focusColor = getResources().getColor(R.color.ui_common_blue1_color);
    public final int maxLength = 100;

    public boolean labelExpanded = false;
    public float collapsedScale;
    public float startTranslationY;
    public float endTranslationY;
    public float scaleRatio;
    public ValueAnimator collapseAnimator;
    public ValueAnimator expandAnimator;

    public DtMultiLineInputFormView(@NonNull Context context) {
        super(context);
        setupLabelAnimation();
    }

    public DtMultiLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupLabelAnimation();
    }

    public DtMultiLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLabelAnimation();
    }

    /**
     * Fractions outside 0 to 1 are ignored. Scale runs linearly from collapsedScale 1 at fraction
     * 0 to scaleRatio at fraction 1, so with scaleRatio 1.5 a fraction of 0.5 gives 1.25. The
     * indicator moves from 0 to endTranslationY along the same fraction.
     */
    private void setAnimateFraction(float value) {
        if (value > 1.0f || value < 0.0f) {
            return;
        }
        View labelView = getLabel();
        View requiredView = getMustFillIndicator();
        float scale = (scaleRatio - collapsedScale) * value + collapsedScale;
        labelView.setScaleX(scale);
        labelView.setScaleY(scale);
        requiredView.setTranslationY((endTranslationY - startTranslationY) * value);
    }

    /**
     * Recomputes the scale and offset values and replaces both animators by running
     * setupLabelAnimation again.
     */
    private void reinitialize() {
        setupLabelAnimation();
    }

    @Override
    public void animateLabelOut(boolean animated) {
        // Only acts when the label is expanded; without animation it snaps straight to fraction 0.
        // The flag flips at once, not when the animator ends.
        if (labelExpanded) {
            if (animated) {
                collapseAnimator.start();
            } else {
                setAnimateFraction(0);
            }
            labelExpanded = false;
        }
    }

    public FormAlertTextView getAlert() {
        return (FormAlertTextView) alertView;
    }

    @Override
    public AbstractTextView getAlertViewInParent() {
        return findViewById(R.id.atv_alert);
    }

    public FormAdjustableEditText getEditText() {
        return (FormAdjustableEditText) editText;
    }

    @Override
    public AbstractEditText getEditTextInParent() {
        return findViewById(R.id.input);
    }

    @Override
    public AbstractTextView getLabelViewInParent() {
        return findViewById(R.id.label_float);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_input_multi_line_layout;
    }

    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return findViewById(R.id.rav_must_fill);
    }

    /**
     * Runs after the base has dropped focus: an empty field collapses its label and takes the hint
     * colour, while a field with text keeps its label size in the level colour.
     */
    @Override
    public void disableEditing(boolean animated) {
        super.disableEditing(animated);
        if (getEditText().getText().length() == 0) {
            animateLabelOut(animated);
            labelView.setTextColor(hintColor);
        } else {
            labelView.setTextColor(levelColor);
        }
    }

    @Override
    public void animateLabelIn(boolean animated) {
        // check to prevent the animator from playing twice
        if (!labelExpanded) {
            if (animated) {
                expandAnimator.start();
            } else {
                setAnimateFraction(1.0f);
            }
            labelExpanded = true;
        }
    }

    /**
     * On detach, a still-running animator is cancelled and the label is set to a fixed fraction,
     * so it is not left at an in-between scale.
     */
    @Override
    public void releaseResources() {
        if (null != collapseAnimator) {
            if (collapseAnimator.isRunning()) {
                collapseAnimator.cancel();
                setAnimateFraction(1.0f);
            }
        }
        if (null != expandAnimator) {
            if (expandAnimator.isRunning()) {
                expandAnimator.cancel();
                setAnimateFraction(0.0f);
            }
        }
    }

    /**
     * Expands the label after the base focus steps; a tap on the row animates, while
     * requestEditFocus does not.
     */
    @Override
    public void focusEditText(boolean animate) {
        super.focusEditText(animate);
        animateLabelIn(animate);
        labelView.setTextColor(focusColor);
    }

    /**
     * Runs after the superclass constructor so the label and indicator views are available, and it
     * can run again to rebuild everything.
     */
    public void setupLabelAnimation() {
        View labelView = getLabel();
        View requiredView = getMustFillIndicator();
        Resources res = getResources();

        float collapsedHeight =
                res.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        float collapsedTextSize =
                res.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        float expandedTextSize =
                res.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);

        // text scale related value
        collapsedScale = 1.0f;
        // Dimensions come back as whole pixels; with collapsed text size 24 and expanded 36,
        // scaleRatio is 1.5, and a collapsed height of 40 gives expandedHeight 60.
        scaleRatio = expandedTextSize / collapsedTextSize;
        float expandedHeight = collapsedHeight * scaleRatio;

        // scale the label from its top-left corner
        labelView.setPivotX(0);
        labelView.setPivotY(0);

        // vertical translation of the must-fill indicator
        startTranslationY = 0;
        // With heights 40 and 60 this is 10, so the indicator sits 10 pixels lower at fraction 1.
        endTranslationY = -(collapsedHeight - expandedHeight) / 2;

        // Animators
        collapseAnimator =
                ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 1.0f, 0.0f));
        collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        collapseAnimator.setDuration(100);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The name must match the holder's "fraction"; a mismatch returns null and the
                // unboxing cast throws.
                float fraction = (float) animation.getAnimatedValue("fraction");
                setAnimateFraction(fraction);
            }
        });

        // Mirror of the collapse animator, running the fraction from 0 up to 1 over the same 100
        // ms.
        expandAnimator =
                ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 0.0f, 1.0f));
        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimator.setDuration(100);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue("fraction");
                setAnimateFraction(fraction);
            }
        });
    }
}
