/*
 * Draws a two-state switch as a rounded track with a circular thumb, where the float progress,
 * from 0 to 1, sets both how much of the track shows trackColor and where the thumb sits. A click
 * runs toggle, which flips checked, animates progress toward 0 or 1 and notifies the listener,
 * while setChecked jumps straight to the end value with no animation or callback. Colors come from
 * resources through updateColors and follow the enabled flag kept by AbstractView. When the skin
 * manager is ready and skinning is enabled, color updates are skipped and renderSkin takes
 * trackColor from the skin manager. onLayout stores the thumb geometry that onDraw reads, so
 * drawing relies on a layout pass having run.
 */
package com.alibaba.android.dingtalkui.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.base.AbstractView;

import unnamed.AppSessionManager;
import unnamed.MathUtils;
import android.annotation.Nullable;
import unnamed.SkinManager;
import unnamed.SkinSupport;

public class DtSwitchView extends AbstractView implements SkinSupport {
    public static final String TAG = "SwitchView";

    public static final int ANIMATION_DURATION = 200;
    /**
     * Static, so the dp2 dimension is resolved once when the class is initialised and shared by
     * every instance; initAttributes copies it into thumbInset.
     */
    public static final int DEFAULT_PADDING = ContextUtils.getDimensionOffsetLegacy(R.dimen.dp2);
    public int switchHeight;
    public int switchWidth;
    public int thumbInset;
    public int thumbColor;
    public int checkedColor;
    public Context context;
    public DtSkinAttributes skinAttributes;
    public Paint paint;
    public RectF rect;
    public ValueAnimator animator;
    /**
     * The off-track colors read from XML or their resource defaults; updateColors copies one of
     * them into uncheckBgColor depending on the enabled state.
     */
    public int uncheckColor, uncheckDisabledColor;
    public int uncheckBgColor;
    /**
     * Half the content height, set in onLayout; a thumb-sized circle centred at this x touches the
     * left content edge.
     */
    public float thumbRadius;
    /**
     * Content width minus thumbRadius, set in onLayout: the centre x at which the same circle
     * touches the right content edge.
     */
    public float thumbTravel;
    /**
     * 0 draws the off state and 1 the on state; values in between appear only while the animator
     * runs. It is written by setChecked and by animator updates, and read by onDraw.
     */
    public float progress = 0;
    /**
     * Field initializers run after the AbstractView constructor, which already called setEnabled
     * and so updateColors; checkedColor has no initializer and keeps the value set then, and
     * trackColor copies it here.
     */
    public int trackColor = checkedColor;
    public OnCheckedChangeListener onCheckedChangeListener;
    public boolean checked = false;

    public DtSwitchView(Context context) {
        super(context);
        this.context = context;
        skinAttributes = new DtSkinAttributes(context, null);
        initAttributes(null);
    }

    public DtSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // skinAttributes is created only after the AbstractView constructor returns, so the
        // setEnabled call made inside that constructor sees it null and isSupportSkin returns
        // false there.
        skinAttributes = new DtSkinAttributes(context, attrs, true);
        initAttributes(attrs);
    }

    public DtSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinAttributes = new DtSkinAttributes(context, attrs, true);
        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet set) {
        TypedArray a = getContext().obtainStyledAttributes(set, R.styleable.DtSwitchView);
        int defaultUnCheckColor = ContextUtils.getColorLegacy(R.color.ui_common_overlay_press_color);
        final int unCheckColor = a.getColor(R.styleable.DtSwitchView_uncheck_color, defaultUnCheckColor);

        final int defValue = ContextUtils.getColorLegacy(R.color.ui_common_overlay_area_hard_color);
        final int unCheckDisableColor = a.getColor(R.styleable.DtSwitchView_uncheck_color_disable, defValue);

        // Both colors are read before the recycle, because the TypedArray must not be used after
        // it.
        a.recycle();
        uncheckColor = unCheckColor;
        uncheckDisabledColor = unCheckDisableColor;
        thumbColor = ContextUtils.getColorLegacy(R.color.ui_common_white1_color);
        checkedColor = ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color);
        uncheckBgColor = unCheckColor;

        // Must follow the assignments above, because it replaces uncheckBgColor and, when enabled
        // is false, swaps thumbColor and checkedColor for their disabled variants; under skin
        // support it leaves them as just set.
        updateColors();

        switchWidth = ContextUtils.getDimensionOffsetLegacy(R.dimen._ui_private_dtswitch_width);
        switchHeight = ContextUtils.getDimensionOffsetLegacy(R.dimen._ui_private_dtswitch_height);
        thumbInset = DEFAULT_PADDING;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        // Goes through the overridden setOnClickListener, so if accessibility is on at this moment
        // the toggle is wrapped with a spoken state announcement.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, match_parent inside a 300px parent arrives as EXACTLY 300 and gives width
        // 300, while wrap_content arrives as AT_MOST and gives switchWidth.
        this.setMeasuredDimension(this.resolveMeasuredSize(this.switchWidth, widthMeasureSpec), this.resolveMeasuredSize(this.switchHeight, heightMeasureSpec));
    }

    // 仅在 EXACTLY 模式下使用测量规格给出的大小，否则使用默认大小
    public final int resolveMeasuredSize(final int size, final int measureSpec) {
        final int mode = View.MeasureSpec.getMode(measureSpec);
        final int resolveSize = View.MeasureSpec.getSize(measureSpec);
        // AT_MOST is ignored too, so wrap_content in a smaller parent still measures the full
        // default size.
        if (mode != View.MeasureSpec.EXACTLY) {
            return size;
        }
        return resolveSize;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (isSupportSkin()) {
            return;
        }
        setAlpha(1.0f);
        updateColors();
        trackColor = checkedColor;
        invalidate();
    }

    /**
     * Only reassigns fields; it neither invalidates nor touches trackColor, so callers such as
     * setEnabled must do both.
     */
    public final void updateColors() {
        if (isSupportSkin()) {
            return;
        }
        thumbColor = enabled ?
                ContextUtils.getColorLegacy(R.color.ui_common_white1_color) :
                ContextUtils.getColorLegacy(R.color.ui_common_white2_color);

        checkedColor = enabled ?
                ContextUtils.getColorLegacy(R.color.ui_theme_primary1_color) :
                ContextUtils.getColorLegacy(R.color.ui_theme_primary2_color);

        uncheckBgColor = enabled ?
                uncheckColor :
                uncheckDisabledColor;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers first, then renders once, so the current skin applies right away instead of
        // waiting for the next notification.
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        // Removes the registration made in onAttachedToWindow.
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();

        // Example: a 60x34 view with 2px padding on every side has a 56x30 content box, so
        // thumbRadius is 15 and thumbTravel is 41.
        thumbRadius = availH / 2f;
        thumbTravel = availW - thumbRadius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int width = getWidth();
        int height = getHeight();

        // 采用平移画布的方式来绘制视图
        canvas.translate(paddingLeft, paddingTop);

        // 视图内容的宽度，不包含 Padding
        int contentWidth = width - paddingLeft - paddingRight;
        // 视图内容的高度，不包含 Padding
        int contentHeight = height - paddingTop - paddingBottom;
        // 视图的圆角大小
        float rx = contentHeight / 2f;

        // 设置为填充模式
        paint.setStyle(Paint.Style.FILL);

        // trackRight 表示 progress 百分比的视图宽度
        float trackRight = contentWidth * progress;

        // 重置绘制区域为整个视图
        rect.set(0, 0, contentWidth, contentHeight);
        // 按 progress 百分比绘制开启状态的背景
        paint.setColor(trackColor);
        // save and restore scope each clip, so neither the second half of the track nor the thumb
        // is clipped by it.
        canvas.save();
        // The same rounded rect is drawn twice under complementary clips. For example,
        // contentWidth 56 and progress 0.25 give trackRight 14: x from 0 to 14 is drawn in
        // trackColor and x from 14 to 56 in uncheckBgColor, and both share the rounded ends.
        canvas.clipRect(0, 0, trackRight, contentHeight);
        canvas.drawRoundRect(rect, rx, rx, paint);
        canvas.restore();

        // 按 (1 - progress) 百分比绘制关闭状态的背景
        paint.setColor(uncheckBgColor);
        canvas.save();
        canvas.clipRect(trackRight, 0, contentWidth, contentHeight);
        canvas.drawRoundRect(rect, rx, rx, paint);
        canvas.restore();

        // 设置绘制滑动按钮的颜色
        paint.setColor(thumbColor);
        // radius holds the content height less both insets, and rtr is half of it, so the thumb
        // clears the track by thumbInset at the top and bottom; for example, contentHeight 30 and
        // inset 2 give rtr 13.
        int radius = contentHeight - thumbInset * 2;
        float rtr = radius / 2f;
        // The thumb is centred vertically at rx, half the content height; its x comes from
        // MathUtils.interpolate driven by progress, using the layout values thumbTravel and
        // thumbRadius.
        canvas.drawCircle(MathUtils.interpolate(thumbTravel, thumbRadius, progress, thumbRadius), rx, rtr, paint);
    }

    @Override
    public boolean isSupportSkin() {
        // Returns false while skinAttributes is null, which is the case during the AbstractView
        // constructor.
        return SkinManager.InstanceHolder.INSTANCE.isReady() && skinAttributes != null && skinAttributes.isSkinEnable();
    }

    /**
     * 设置关闭状态的背景颜色
     */
    public void setUncheckBgColor(int color) {
        // The next setEnabled call without skin support replaces this color through updateColors.
        uncheckBgColor = color;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // The running animation is cancelled first, because it would otherwise keep overwriting
        // progress after the jump; this path never calls the listener.
        if (animator != null) {
            animator.cancel();
        }
        this.checked = checked;
        setSelected(checked);
        progress = checked ? 1f : 0f;
        invalidate();
    }

    @Override
    public void setSupportSkin(boolean enableSkin) {
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(enableSkin);
        }
    }

    private void toggle() {
        // The listener runs right after the animation starts, so it sees the new checked value
        // while progress is still moving.
        checked = !checked;
        animateToState(checked);
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public final void animateToState(boolean checked) {
        if (animator != null) {
            animator.cancel();
        }

        // The animation starts from the current progress, so a reversal mid-animation continues
        // from where the thumb is; for example, at progress 0.6 a toggle to off animates from 0.6
        // to 0 over 200 ms with ease-in-out.
        float boundX = progress;
        PropertyValuesHolder positive = PropertyValuesHolder.ofFloat("boundX", boundX, 1f);
        PropertyValuesHolder negative = PropertyValuesHolder.ofFloat("boundX", boundX, 0f);
        animator = ValueAnimator.ofPropertyValuesHolder(checked ? positive : negative);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame writes the animated value into progress and requests a redraw, which is the
        // only way the animation reaches onDraw.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue("boundX");
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // With accessibility on, the node reports neither checked nor selected; the state is
        // carried in the text instead, as the switch label followed by the open or close label.
        if (AppSessionManager.getInstance().isAccessibilityEnabled()) {
            info.setChecked(false);
            info.setSelected(false);
            String description = ContextUtils.getString(getContext(), R.string.dt_accessibilty_view_type_switch)
                    + " "
                    + getStateTalkbackDescription();
            info.setText(description);
        }
    }

    private String getStateTalkbackDescription() {
        if (isChecked()) {
            return ContextUtils.getString(getContext(), R.string.dt_accessibility_switch_open);
        }
        return ContextUtils.getString(getContext(), R.string.dt_accessibility_switch_close);
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // The accessibility setting is read only when a listener is registered; changing it later
        // does not rewrap an existing listener.
        if (!AppSessionManager.getInstance().isAccessibilityEnabled()) {
            super.setOnClickListener(l);
        } else {
            if (l == null) {
                super.setOnClickListener(null);
                return;
            }
            super.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    l.onClick(v);
                    // The announcement comes after l.onClick, so for the toggle listener set in
                    // initAttributes it reports the state that has already been flipped.
                    DtSwitchView.this.announceForAccessibility(getStateTalkbackDescription());
                }
            });
        }
    }

    @Override
    public void renderSkin() {
        if (isSupportSkin()) {
            // When the skin manager returns the passed value 1, checkedColor is used instead, and
            // a redraw is requested only when the color actually changes.
            int color = SkinManager.InstanceHolder.INSTANCE.getSwitchCheckColor(1);
            int defaultColor = 1;
            if (color == defaultColor) {
                color = checkedColor;
            }
            if (color != trackColor) {
                trackColor = color;
                invalidate();
            }
        } else {
            // This branch assigns without invalidating, so the change shows on the next draw.
            trackColor = checkedColor;
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * Fired only from toggle, that is, on a click; setChecked does not call it.
     */
    public interface OnCheckedChangeListener {
        /**
         * Check 状态改变时触发回调
         *
         * @param view Check 状态改变的控件 View
         * @param checked 当前状态，true 为开启状态，false 为关闭状态
         */
        void onCheckedChanged(View view, boolean checked);
    }
}
