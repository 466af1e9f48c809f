/*
 * Select-style form row whose label moves between two sizes as text is set or cleared, with a
 * separate hint view when an android:hint attribute is given. Each constructor reads colours and
 * pixel dimensions into final fields, then calls init, which loads the hint, sizes the label and
 * must-fill marker, shows the hint and builds two animators. Without a hint, setText runs
 * floatAnimator or restoreAnimator, guarded by labelFloated so that each starts only when the
 * state changes. With a hint, the label keeps its expanded layout and setText only swaps the
 * visibility of content and hint. Running animators are cancelled when the view leaves the window.
 */
package com.alibaba.android.dingtalkui.form.select;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.form.privatewidget.FormContentTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormHintTextView;
import com.alibaba.android.dingtalkui.form.privatewidget.FormLabelTextView;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;
import com.alibaba.android.dingtalkui.widget.base.AbstractTextView;
import com.alibaba.android.dingtalkui.widget.image.DtRedAsteriskView;

import unnamed.FormSelectable;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class DtSelectTextFormView extends AbstractSelectFormView implements FormSelectable {

    // views
    public FormHintTextView    hintView;

    public FormContentTextView   contentText;


    // constants
    public final String          TAG   = "SelectTextFormView";
    public final int             AVATAR_THRESHOLD = 5;
    /**
     * Label colour after unfloatLabelNormal; floatLabelFocused switches to focusedColor instead.
     */
    public final int             normalColor;
    public final int             focusedColor;
    /**
     * getDimensionPixelOffset truncates to whole pixels, so these floats hold integer pixel
     * values. layoutLabel, layoutMustFillIndicator and setupAnimators derive all label geometry
     * from them.
     */
    public final float           collapsedHeight;
    public final float           collapsedTextSize;
    public final float           expandedHeight;
    public final float           expandedTextSize;
    public final float           collapsedMarginTop;
    public final float           expandedMarginTop;
    public final float           mustFillIndicatorSize;
    /**
     * Duration in milliseconds, shared by both label animators.
     */
    public final int             animationDuration = 100;

    /**
     * Each is built once in setupAnimators and reused by every later call. restoreAnimator brings
     * the label back to scale 1 with no offset; floatAnimator moves it to the scaled and offset
     * pose.
     */
    public ValueAnimator restoreAnimator;
    public ValueAnimator floatAnimator;

    // values
    public boolean  labelFloated = false;
    /**
     * Set only by loadAttributes, when the hint attribute is non-empty. It picks the expanded or
     * collapsed starting layout, and decides whether setText animates or just swaps visibility.
     */
    public boolean  hasHint      = false;
    public String   hintText;

    // animator listener
    public Animator.AnimatorListener hideContentListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            // Hides the content the moment the restore animation begins. setText attaches it only
            // around the call that clears the text.
            getContentOf(DtSelectTextFormView.this).setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Counterpart of hideContentListener: it makes the content visible as the float animation
     * begins, and is attached only around the call that sets non-empty text.
     */
    public Animator.AnimatorListener showContentListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            getContentOf(DtSelectTextFormView.this).setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Static accessor that the listener fields use to reach the enclosing view's contentText.
     */
    public static FormContentTextView getContentOf(DtSelectTextFormView view) {
        return view.contentText;
    }

    public DtSelectTextFormView(@NonNull Context context) {
        super(context);

        // get resources
        Resources resources = getResources();

        // get colors and dimensions of label
        normalColor = resources.getColor(R.color.ui_common_content_fg_color_alpha_88);
        focusedColor = resources.getColor(R.color.ui_common_level2_base_color);
        // These final fields have to be assigned before init below, because layoutLabel,
        // layoutMustFillIndicator and setupAnimators all read them.
        collapsedHeight = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        collapsedTextSize = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        expandedHeight = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_height);
        expandedTextSize = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);
        collapsedMarginTop = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top);
        expandedMarginTop = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top);
        mustFillIndicatorSize = resources.getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);

        init(null);
    }

    public DtSelectTextFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // get resources
        Resources resources = getResources();

        // get colors and dimensions of label
        normalColor = resources.getColor(R.color.ui_common_content_fg_color_alpha_88);
        focusedColor = resources.getColor(R.color.ui_common_level2_base_color);
        collapsedHeight = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        collapsedTextSize = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        expandedHeight = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_height);
        expandedTextSize = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);
        collapsedMarginTop = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top);
        expandedMarginTop = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top);
        mustFillIndicatorSize = resources.getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);

        // Same sequence as the one-argument constructor, with the attributes passed on so that a
        // hint can be read.
        init(attrs);
    }

    public DtSelectTextFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // get resources
        Resources resources = getResources();

        // get colors and dimensions of label
        normalColor = resources.getColor(R.color.ui_common_content_fg_color_alpha_88);
        focusedColor = resources.getColor(R.color.ui_common_level2_base_color);
        collapsedHeight = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_height);
        collapsedTextSize = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_text_size);
        expandedHeight = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_height);
        expandedTextSize = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_text_size);
        collapsedMarginTop = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_collapsed_margin_top);
        expandedMarginTop = resources.getDimensionPixelOffset(R.dimen.ui_common_text_label_float_expanded_margin_top);
        mustFillIndicatorSize = resources.getDimensionPixelOffset(R.dimen.ui_common_image_must_fill_indicator_height_width);

        init(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DtSelectTextFormView);

        String hint = array.getString(R.styleable.DtSelectTextFormView_android_hint);
        array.recycle();

        // A missing attribute gives null and an empty one is treated the same way, so in both
        // cases hasHint stays false and hintText stays null.
        if (hint != null && !TextUtils.isEmpty(hint)) {
            hasHint = true;
            hintText = hint;
        }
    }

    private void init(AttributeSet attrs) {
        // Order matters here. hasHint has to be known before the two layout calls read it.
        // showHint and setupAnimators touch hintView, the label and the indicator, so findViews
        // has to have filled those views already.
        loadAttributes(attrs);

        layoutLabel();

        layoutMustFillIndicator();

        showHint();

        setupAnimators();
    }

    private void setupAnimators() {
        final FormLabelTextView label = getLabel();
        final DtRedAsteriskView mustFill = getMustFillIndicator();
        // restore animator: to normal size
        // value interval calculation
        final float transY1 = expandedMarginTop - collapsedMarginTop;
        // Ratio of the two text sizes. Without a hint the label is laid out at collapsedTextSize,
        // so scaling by this ratio makes it draw at expandedTextSize without a new layout pass.
        final float scale1 = expandedTextSize / collapsedTextSize;
        float v = collapsedHeight * scale1;
        float v1 = collapsedMarginTop + (collapsedHeight - mustFillIndicatorSize) / 2;
        // v is the label height after scaling, and v1 is the indicator's top in the unscaled
        // layout. transY2 moves the indicator so its centre meets the scaled label's centre at
        // expandedMarginTop. For example, with collapsedHeight 20, scale1 0.5, indicator 4 and
        // margins 10 and 2: v=10, v1=18 and transY2=2+3-18=-13, which puts the indicator at 5..9,
        // centred on the label's 2..12.
        final float transY2 = expandedMarginTop + (v - mustFillIndicatorSize) / 2 - v1;

        // make animator
        label.setPivotX(0);
        // With the pivot at the top-left corner, scaling keeps the label's top and left edges
        // fixed, so transY alone sets where its top ends up.
        label.setPivotY(0);
        // Holders share the names "scale", "transY" and "mustFillIndicatorTransY", so each update
        // listener reads its values by name. The restore holders run from the scaled, offset pose
        // back to 1 and 0; the float holders run the other way.
        PropertyValuesHolder scale1p = PropertyValuesHolder.ofFloat("scale", scale1, 1.0f);
        PropertyValuesHolder transY1p = PropertyValuesHolder.ofFloat("transY", transY1, 0.0f);
        PropertyValuesHolder scale2p = PropertyValuesHolder.ofFloat("scale", 1.0f, scale1);
        PropertyValuesHolder transY2p = PropertyValuesHolder.ofFloat("transY", 0.0f, transY1);
        PropertyValuesHolder transY3p = PropertyValuesHolder.ofFloat("mustFillIndicatorTransY", transY2, 0);
        PropertyValuesHolder transY4p = PropertyValuesHolder.ofFloat("mustFillIndicatorTransY", 0, transY2);

        restoreAnimator = ValueAnimator.ofPropertyValuesHolder(scale1p, transY1p, transY3p);
        restoreAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        restoreAnimator.setDuration(animationDuration);
        restoreAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancelling the restore animation leaves the label and indicator at this
                // animator's start values, the scaled and offset pose.
                label.setTranslationY(transY1);
                label.setScaleX(scale1);
                label.setScaleY(scale1);
                mustFill.setTranslationY(transY2);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Applied on every frame, so the label and indicator move together; the values
                // come back boxed and are unboxed by the casts.
                label.setTranslationY((Float) valueAnimator.getAnimatedValue("transY"));

                float scale = (float) valueAnimator.getAnimatedValue("scale");
                label.setScaleX(scale);
                label.setScaleY(scale);

                mustFill.setTranslationY((Float) valueAnimator.getAnimatedValue("mustFillIndicatorTransY"));
            }
        });

        // float animator: to small size
        floatAnimator = ValueAnimator.ofPropertyValuesHolder(scale2p, transY2p, transY4p);
        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        floatAnimator.setDuration(animationDuration);
        floatAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Cancelling the float animation puts the label back to scale 1 and the indicator
                // back to zero offset, this animator's start values.
                label.setTranslationY(0);
                label.setScaleX(1.0f);
                label.setScaleY(1.0f);
                mustFill.setTranslationY(0);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        floatAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                label.setTranslationY((Float) valueAnimator.getAnimatedValue("transY"));

                float scale = (float) valueAnimator.getAnimatedValue("scale");
                label.setScaleX(scale);
                label.setScaleY(scale);

                mustFill.setTranslationY((Float) valueAnimator.getAnimatedValue("mustFillIndicatorTransY"));
            }
        });
    }

    @Override
    public void findViews() {
        super.findViews();

        // init widget
        contentText = (FormContentTextView) findViewById(R.id.content);
        hintView = (FormHintTextView) findViewById(R.id.hint);
    }

    // animated operations
    public void unfloatLabel() {
        // The flag makes repeated calls do nothing, so restore starts only from the floated state.
        // It flips as the animation starts, not when it ends.
        if (labelFloated) {
            restoreAnimator.start();
            labelFloated = false;
        }
    }

    public void unfloatLabelNormal() {
        // unfloat label
        unfloatLabel();

        // set color
        // The colour changes at once and is not animated.
        getLabel().setTextColor(normalColor);
    }

    public void floatLabel() {
        // Mirror of unfloatLabel: floatAnimator starts only when the label is not yet floated, and
        // the flag is set at once.
        if (!labelFloated) {
            floatAnimator.start();
            labelFloated = true;
        }
    }

    @Override
    public AbstractImageView getIndicatorInParent() {
        return (AbstractImageView) findViewById(R.id.av_arrow);
    }

    @Override
    public AbstractTextView getLabelViewInParent() {
        return (AbstractTextView) findViewById(R.id.label_float);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_form_select_text_layout;
    }

    @Override
    public AbstractImageView getMustFillIndicatorViewInParent() {
        return (AbstractImageView) findViewById(R.id.rav_must_fill);
    }

    public String getText() {
        return contentText.getText().toString();
    }

    public void floatLabelFocused() {
        // float label
        floatLabel();

        // set color
        getLabel().setTextColor(focusedColor);
    }

    public final void showHint() {
        // init calls this whether or not a hint exists, so hintText may be null here and hintView
        // is shown in both cases.
        hintView.setText(hintText);
        hintView.setVisibility(View.VISIBLE);
    }

    public final void layoutLabel() {
        FormLabelTextView label = getLabel();
        // The cast assumes the label's parent gives it margin-capable layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) label.getLayoutParams();

        if (!hasHint) {
            // normal size
            params.topMargin = (int) (collapsedMarginTop + 0.5f);
            params.height = (int) (collapsedHeight + 0.5f);

            // The size is set in raw pixels so that it matches the pixel values the animators
            // scale between.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, collapsedTextSize);
        } else {
            // expanded size
            params.topMargin = (int) (expandedMarginTop + 0.5f);
            params.height = (int) (expandedHeight + 0.5f);

            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, expandedTextSize);
        }
    }

    public final void layoutMustFillIndicator() {
        // Centres the indicator on the label's band: top margin plus half the height left over,
        // rounded by adding .5 before the int cast. For example, margin 10, height 21 and size 4
        // give 10 + 8.5 + .5 = 19.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getMustFillIndicator().getLayoutParams();
        final float size = mustFillIndicatorSize;

        if (!hasHint) {
            // normal size
            params.topMargin = (int) (collapsedMarginTop + (collapsedHeight - size) / 2 + .5f);
        } else {
            // expanded size
            params.topMargin = (int) (expandedMarginTop + (expandedHeight - size) / 2 + .5f);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling runs the onAnimationCancel listeners from setupAnimators, so a view detached
        // mid-animation is left at that animator's start values.
        super.onDetachedFromWindow();

        // cancel running animators
        if (restoreAnimator != null && restoreAnimator.isRunning()) {
            restoreAnimator.cancel();
        }

        if (floatAnimator != null && floatAnimator.isRunning()) {
            floatAnimator.cancel();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Runs after the base has updated the arrow, then gives the content text the same enabled
        // state.
        contentText.setEnabled(enabled);
    }

    public void setText(@NonNull String text) {
        // The content is set before any animation starts, so getText returns the new text at once.
        contentText.setText(text);

        if (!hasHint) {
            // Empty text brings the label back to its resting size in normalColor and hides the
            // content as that animation starts. If the label is already unfloated, no animation
            // starts, the listener never runs and visibility is left as it was.
            if ("".equals(text)) {
                // hide content while the restore animation starts
                restoreAnimator.addListener(hideContentListener);
                unfloatLabelNormal();
                restoreAnimator.removeListener(hideContentListener);
            } else {
                // show content while the float animation starts
                floatAnimator.addListener(showContentListener);
                floatLabelFocused();
                floatAnimator.removeListener(showContentListener);
            }
        } else {
            // With a hint the label never animates; content and hint swap visibility, and empty
            // text shows the hint.
            if ("".equals(text)) {
                contentText.setVisibility(View.GONE);
                hintView.setVisibility(View.VISIBLE);
            } else {
                contentText.setVisibility(View.VISIBLE);
                hintView.setVisibility(View.GONE);
            }
        }
    }
}
