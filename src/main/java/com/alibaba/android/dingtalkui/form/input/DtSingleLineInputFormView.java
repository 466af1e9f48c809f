/*
 * Implements a single-line form input whose floating label moves between a collapsed and an
 * expanded pose, with a red must-fill indicator moving alongside it and a clear button next to the
 * field. The constructors read the hint-dependent margins, and init() then positions the label,
 * indicator and clear button and builds the two animators; setHint repeats that work whenever a
 * hint appears or disappears. The focusEditText and disableEditing overrides call the parent's
 * version and then drive animateLabelIn or animateLabelOut, the label colour and the clear
 * button's visibility. Both animators and the non-animated path end in setAnimateFraction, where 0
 * is the collapsed pose and 1 the expanded pose, interpolated from values that
 * setupLabelAnimations stores in fields.
 */
package com.alibaba.android.dingtalkui.form.input;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormAlertTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormFixedEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractEditText;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.image.DtDeleteImageButton;

import unnamed.MathUtils;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 单行文本输入框 View
 *
 */

public class DtSingleLineInputFormView extends AbstractInputFormView {

    public static final String TAG = "SingleLineInputFormView";

    /**
     * Label 在合拢状态的 y 坐标变化
     */
    public float labelStartTranslation;

    /**
     * Label 在展开状态的 y 坐标变化
     */
    public float labelEndTranslation;

    /**
     * Label 在合拢状态的大小
     */
    public float labelStartScale;

    /**
     * Label 在展开状态的大小
     */
    public float labelEndScale;

    /**
     * 红色的必填标识在合拢状态的 y 坐标变化
     */
    public float mustFillStartTranslation;

    /**
     * 红色的必填标识在展开状态的 y 坐标变化
     */
    public float mustFillEndTranslation;

    /**
     * 动画持续的时间，单位为毫秒
     */
    public final int animationDuration = 100;

    /**
     * Label 展开动效
     */
    public ValueAnimator expandAnimator;

    /**
     * Label 合拢动效
     */
    public ValueAnimator collapseAnimator;

    /**
     * 用于清空文本的按钮
     */
    public DtDeleteImageButton clearButton;

    /**
     * Label 是否处于展开的状态
     */
    public boolean labelExpanded = false;

    /**
     * 清空按钮是否可见
     */
    public boolean clearButtonVisible = false;

    /**
     * Label 在不同状态下的文字颜色
     */
    public int normalTextColor = getResources().getColor(R.color.ui_common_level1_base_color);
    /**
     * filledTextColor is applied by disableEditing when the field still holds text, and
     * focusedTextColor by focusEditText; normalTextColor marks a field left empty when editing is
     * disabled.
     */
    public int filledTextColor = getResources().getColor(R.color.ui_common_level2_base_color);
    public int focusedTextColor = getResources().getColor(R.color.ui_common_blue1_color);

    /**
     * 不包含 hint 控件时 FloatLabel 的 margin top 值，用于动画的计算
     */
    public final int nonHintLabelTopMargin;

    /**
     * 带有 hint 控件时 FloatLabel 的 margin top 值，用于动画的计算
     */
    public final int hintLabelTopMargin;

    /**
     * 不包含 hint 控件时 DtDeleteImageButton 的 margin bottom 值
     */
    public final int nonHintClearBottomMargin;

    /**
     * 带有 hint 控件时 DtDeleteImageButton 的 margin bottom 值
     */
    public final int hintClearBottomMargin;

    /**
     * 清空按钮的点击事件回调
     */
    public View.OnClickListener clearClickListener;

    /**
     * Each constructor reads the four hint-dependent margins right after super and only then calls
     * init(), because init() lays out the label and clear button from these final fields; the
     * three constructors differ only in their super call.
     */
    public DtSingleLineInputFormView(@NonNull Context context) {
        super(context);

        hintLabelTopMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_common_text_label_float_collapsed_margin_top_in_single_line_input_with_hint);
        nonHintLabelTopMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_common_text_label_float_collapsed_margin_top_in_single_line_input_non_hint);

        nonHintClearBottomMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_private_clear_button_margin_bottom_in_single_line_input_non_hint);
        hintClearBottomMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_private_clear_button_margin_bottom_in_single_line_input_with_hint);

        init();
    }

    public DtSingleLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        hintLabelTopMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_common_text_label_float_collapsed_margin_top_in_single_line_input_with_hint);
        nonHintLabelTopMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_common_text_label_float_collapsed_margin_top_in_single_line_input_non_hint);

        nonHintClearBottomMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_private_clear_button_margin_bottom_in_single_line_input_non_hint);
        hintClearBottomMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_private_clear_button_margin_bottom_in_single_line_input_with_hint);

        init();
    }

    public DtSingleLineInputFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        hintLabelTopMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_common_text_label_float_collapsed_margin_top_in_single_line_input_with_hint);
        nonHintLabelTopMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_common_text_label_float_collapsed_margin_top_in_single_line_input_non_hint);

        nonHintClearBottomMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_private_clear_button_margin_bottom_in_single_line_input_non_hint);
        hintClearBottomMargin = getResources().getDimensionPixelOffset(R.dimen
                .ui_private_clear_button_margin_bottom_in_single_line_input_with_hint);
        init();
    }

    /**
     * Applies the layout that matches the current hasHint value: label and indicator margins
     * first, then the animators, whose travel distances depend on those same margins, then the
     * clear button margin and its click handler.
     */
    private void init() {
        // 更新 Label 的 margin 以及动画
        updateLabelMargin(hasHint);
        setupLabelAnimations(hasHint);

        // 更新 clearButton 的 margin
        updateClearButtonMargin(hasHint);

        // 为 clearButton 设置点击事件
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is emptied before the external listener runs, so a listener that reads
                // the field sees it empty.
                getEditText().setText("");
                if (clearClickListener != null) {
                    clearClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();

        // The clear button is bound here alongside the views the parent looks up; init() and the
        // layout helpers use it directly.
        clearButton = (DtDeleteImageButton) findViewById(R.id.bt_clear);
    }

    /**
     * 如果 Label 是展开的，将其合拢。
     *
     * @param animate 表示是否显示动画。 true 表示显示动画，false 表示不显示动画
     */
    @Override
    public void animateLabelOut(boolean animate) {
        // Acts only when the label is expanded; the flag flips immediately even when animating, so
        // a second call during the collapse animation does nothing.
        if (labelExpanded) {
            if (animate) {
                collapseAnimator.start();
            } else {
                // Without animation, the collapsed pose (fraction 0) is applied at once.
                setAnimateFraction(0);
            }

            labelExpanded = false;
        }
    }

    public FormAlertTextView getAlert() {
        // Casts the parent's alert view, so the layout must supply a FormAlertTextView or the cast
        // throws ClassCastException.
        return (FormAlertTextView) alertView;
    }

    /**
     * 获取错误提示信息的 TextView
     *
     * @return 错误提示信息的 TextView
     */
    @Override
    public AbstractTextView getAlertViewInParent() {
        return (AbstractTextView) findViewById(R.id.atv_alert);
    }

    public FormFixedEditText getEditText() {
        // The single-line layout's input view is expected to be a FormFixedEditText; any other
        // type makes this cast throw.
        return (FormFixedEditText) editText;
    }

    /**
     * 如果 Label 是合拢的，将其展开。
     *
     * @param animate 表示是否显示动画。 true 表示显示动画，false 表示不显示动画
     */
    @Override
    public void animateLabelIn(boolean animate) {
        // Mirror of animateLabelOut: only a collapsed label is expanded, and the state flag is set
        // before the animation finishes.
        if (!labelExpanded) {
            if (animate) {
                expandAnimator.start();
            } else {
                setAnimateFraction(1);
            }

            labelExpanded = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_input_single_line_layout;
    }

    @Override
    public AbstractEditText getEditTextInParent() {
        return (AbstractEditText) findViewById(R.id.input);
    }

    @Override
    public AbstractTextView getLabelViewInParent() {
        return (AbstractTextView) findViewById(R.id.label_float);
    }

    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return (AbstractImageView) findViewById(R.id.rav_must_fill);
    }

    @Override
    public void onEditTextChanged(Editable s) {
        super.onEditTextChanged(s);

        // Each text change rechecks whether the clear button should show, so it appears on the
        // first typed character and hides once the field is emptied.
        updateClearButtonVisibility();
    }

    /**
     * 取消正在运行的动画
     */
    @Override
    public void releaseResources() {
        // A cancelled collapse is snapped back to fraction 1, its starting value, and a cancelled
        // expand to fraction 0, so no label is left midway; labelExpanded is not changed here.
        if (collapseAnimator != null && collapseAnimator.isRunning()) {
            collapseAnimator.cancel();

            setAnimateFraction(1);
        }

        if (expandAnimator != null && expandAnimator.isRunning()) {
            expandAnimator.cancel();

            setAnimateFraction(0);
        }
    }

    @Override
    public void focusEditText(boolean animate) {

        // 如果编辑框是隐藏状态，将其变为可见
        getEditText().setVisibility(View.VISIBLE);

        // The edit text is made visible before the parent focuses it, since a view that is GONE
        // cannot take focus; without a hint, updateClearButtonMargin leaves it GONE.
        super.focusEditText(animate);

        // 展开 Label
        animateLabelIn(animate);

        labelView.setTextColor(focusedTextColor);

        // Runs after focusing because the clear button is only shown while the edit text has
        // focus.
        updateClearButtonVisibility();
    }

    @Override
    public void disableEditing(boolean animate) {
        super.disableEditing(animate);

        // With no text, the label returns to the normal colour and collapses; with text, it stays
        // expanded in the filled colour. Either way the clear button is hidden and its cached flag
        // reset, which keeps the comparison in updateClearButtonVisibility in step.
        if (getEditText().getText().length() == 0) {
            labelView.setTextColor(normalTextColor);
            // 原来的字体是展开的状态，需要将字体合拢
            animateLabelOut(animate);
        } else {
            labelView.setTextColor(filledTextColor);
        }

        clearButtonVisible = false;
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void setHint(String hint) {
        // hasHint is captured before super.setHint may change it; the layout and animators are
        // rebuilt only when the presence of a hint changes, not when one non-empty hint replaces
        // another.
        boolean orgHasHint = hasHint;

        super.setHint(hint);

        // 更新几个布局的数据
        if (orgHasHint != hasHint) {
            // 取消原来的动画
            releaseResources();
            // 重新设置动画和布局
            updateLabelMargin(hasHint);
            setupLabelAnimations(hasHint);
            updateClearButtonMargin(hasHint);
        }
    }

    public void setOnClearButtonClickListener(View.OnClickListener listener) {
        clearClickListener = listener;
    }

    /**
     * Computes the start and end values that setAnimateFraction interpolates and builds fresh
     * collapse and expand animators, replacing any earlier ones when rerun from setHint. The
     * hasHint parameter shadows the field and selects the collapsed and expanded top margins.
     */
    public void setupLabelAnimations(boolean hasHint) {
        float labelHeight = getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);

        float labelTextSizeCollapsed =
                getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        float labelTextSizeExpated =
                getResources().getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);

        float labelTopmarginCollapsed = hasHint? hintLabelTopMargin : nonHintLabelTopMargin;

        // Translation is measured from the collapsed layout position, so the end translation below
        // is the expanded margin minus the collapsed margin; for example, 4 px minus 20 px moves
        // the label by -16 px.
        float labelTopmarginExpated = hasHint ? getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top_in_single_line_input_with_hint)
                : getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top_in_single_line_input_non_hint);

        // 设置 label 的 y 坐标的起始值
        labelStartTranslation = 0;
        // 设置 label 的 y 坐标的结束值
        labelEndTranslation = labelTopmarginExpated - labelTopmarginCollapsed;

        labelStartScale = 1.0f;
        // Scale is the expanded text size divided by the collapsed one; for example, 12 px over 16
        // px gives 0.75, and the expanded label height is that ratio times the collapsed label
        // height.
        labelEndScale = labelTextSizeExpated / labelTextSizeCollapsed;
        float labelExpandedHeight = labelEndScale * labelHeight;

        final View labelFloat = getLabel();
        // 设置缩放的基准点
        labelFloat.setPivotX(0);
        // The pivot sits at the top-left corner, so scaling keeps the label's left and top edges
        // in place and the translation alone sets its vertical position.
        labelFloat.setPivotY(0);

        // 计算必填标识在合拢和展开状态下的偏移量
        float collapsedIndicatorOffset = MathUtils.centerOffset(labelHeight,  getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width), 2, labelTopmarginCollapsed);
        // The indicator offset is computed for both poses with MathUtils.centerOffset from the
        // label height, the indicator size, 2 and the top margin; only their difference is stored,
        // because updateLabelMargin already sets the indicator's resting position.
        float expandedIndicatorOffset =  MathUtils.centerOffset(labelExpandedHeight, getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width), 2, labelTopmarginExpated);

        mustFillStartTranslation = 0;
        mustFillEndTranslation = expandedIndicatorOffset - collapsedIndicatorOffset;

        // Collapse runs the fraction from 1 down to 0 and expand from 0 up to 1, both over
        // animationDuration with ease-in-out, and each frame passes the value to
        // setAnimateFraction.
        collapseAnimator = ValueAnimator
                .ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 1, 0));
        collapseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        collapseAnimator.setDuration(animationDuration);
        collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The holder's value is read back by its name and arrives boxed as a Float.
                float fraction = (Float) valueAnimator.getAnimatedValue("fraction");
                applyAnimateFraction(DtSingleLineInputFormView.this, fraction);
            }
        });

        expandAnimator = ValueAnimator
                .ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("fraction", 0, 1));
        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        expandAnimator.setDuration(animationDuration);
        expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (Float) valueAnimator.getAnimatedValue("fraction");
                applyAnimateFraction(DtSingleLineInputFormView.this, fraction);
            }
        });
    }

    /**
     * Sets the label's top margin for the hint case, then places the indicator at that margin plus
     * half the collapsed label height minus half the indicator size; with a 20 px label and an 8
     * px indicator that is 10 - 4 = 6 px below the label's margin, and both halves use integer
     * division.
     */
    public final void updateLabelMargin(boolean hasHint) {
        ViewGroup.MarginLayoutParams labelLayoutParams =
                (ViewGroup.MarginLayoutParams) getLabel().getLayoutParams();
        if (hasHint) {
            labelLayoutParams.topMargin = hintLabelTopMargin;
        } else {
            labelLayoutParams.topMargin = nonHintLabelTopMargin;
        }
        getLabel().setLayoutParams(labelLayoutParams);

        int labelHeight = getResources()
                .getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        // 设置红色必填标识的位置和大小
        ViewGroup.MarginLayoutParams indicatorParams =
                (ViewGroup.MarginLayoutParams) getMustFillIndicator().getLayoutParams();
        indicatorParams.topMargin =  labelLayoutParams.topMargin + (int) (labelHeight / 2
                - getResources().getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width) / 2
                + 0.5f);
        getMustFillIndicator().setLayoutParams(indicatorParams);
    }

    /**
     * Besides setting the bottom margin, this toggles the edit text: it is shown only when a hint
     * exists and is otherwise GONE until focusEditText makes it visible.
     */
    public final void updateClearButtonMargin(boolean hasHint) {
        // 更新 clearButton 的 margin
        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) clearButton.getLayoutParams();
        if (hasHint) {
            getEditText().setVisibility(View.VISIBLE);
            layoutParams.bottomMargin = hintClearBottomMargin;
        } else {
            getEditText().setVisibility(View.GONE);
            layoutParams.bottomMargin = nonHintClearBottomMargin;
        }
        clearButton.setLayoutParams(layoutParams);
    }

    public final void updateClearButtonVisibility() {
        // 编辑框获得焦点且内容不为空时才显示清空按钮
        boolean shouldShowClearButton = getEditText().hasFocus() && !TextUtils
                .isEmpty(editText.getText().toString());
        // Visibility is written only when the wanted state differs from the cached
        // clearButtonVisible flag, so any code that hides the button directly must also reset the
        // flag.
        if (shouldShowClearButton != clearButtonVisible) {
            clearButtonVisible = shouldShowClearButton;
            clearButton.setVisibility(shouldShowClearButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A static bridge that lets the animator listeners reach the private setAnimateFraction on the
     * given view.
     */
    public static void applyAnimateFraction(DtSingleLineInputFormView view, float fraction) {
        view.setAnimateFraction(fraction);
    }

    /**
     * 控制动画的进度，corresponding to the animators of {@link #collapseAnimator} and {@link #expandAnimator}.
     * 超出 [0, 1] 范围的值将被忽略。
     */
    private void setAnimateFraction(float fraction) {
        // Out-of-range values are ignored; 0 is the collapsed pose and 1 the expanded pose.
        if (fraction > 1 || fraction < 0) {
            return;
        }

        View labelView = getLabel();
        View indicatorView = getMustFillIndicator();

        // Interpolates between the stored endpoints; with an end translation of -16 px and an end
        // scale of 0.75, fraction 0.5 gives translationY -8 px and scale 1 + (0.75 - 1) * 0.5 =
        // 0.875.
        labelView.setTranslationY((labelEndTranslation - labelStartTranslation) * fraction);
        float labelScale = labelStartScale + (labelEndScale - labelStartScale) * fraction;
        labelView.setScaleX(labelScale);
        labelView.setScaleY(labelScale);

        // The indicator only translates and never scales, following the label by the stored offset
        // difference.
        indicatorView.setTranslationY((mustFillEndTranslation - mustFillStartTranslation) * fraction);
    }

}
