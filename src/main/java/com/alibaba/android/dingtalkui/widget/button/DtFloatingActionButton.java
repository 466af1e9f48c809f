/*
 * A circular floating action button that draws its own background as one LayerDrawable: an
 * optional soft shadow ring, a ripple-wrapped state-coloured circle, and a centred icon. The
 * circle's diameter comes from the size resource, and the shadow extent (radius plus absolute
 * offset, doubled) is added on each axis. That total is used for measuring, for layer insets and
 * for the extra layout margins. Shadow and colour fields are read only when updateBackground
 * rebuilds the layers, which happens on size changes, icon changes, setColors and setElevation. A
 * label view stored under the dt_fab_label tag mirrors this button's clicks, enabled state,
 * visibility and press feedback.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.IconDrawable;
import android.annotation.Nullable;
import android.annotation.NonNull;

/**
 * FloatingActionButton
 * <p>
 * 支持特性：支持阴影与Elevation，且支持动态修改Elevation
 * <p>
 * 支持内容：
 * <p>
 * 1.Icon
 * <p>
 * 2.文本
 */
@SuppressLint("AppCompatCustomView")
public class DtFloatingActionButton extends ImageButton {

    public static final int SIZE_NORMAL = 0;

    public int fabSize;

    public boolean showShadow;
    public int shadowRadius;
    public int shadowXOffset;
    public int shadowYOffset;
    public int shadowColor;

    public int colorNormal;
    public int colorPressed;
    public int colorDisabled;
    public int colorRipple;

    @Nullable
    public Drawable backgroundDrawable;
    public Drawable iconDrawable;

    @Nullable
    public String labelText;

    public OnClickListener onClickListener;
    public Animation showAnimation;
    public Animation hideAnimation;

    private ViewGroup.LayoutParams shadowMarginParams;
    private int shadowMarginX;
    private int shadowMarginY;

    public DtFloatingActionButton(@NonNull Context context) {
        this(context, null);
    }

    public DtFloatingActionButton(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DtFloatingActionButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DtFloatingActionButton(@NonNull Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Reads XML attributes into the public fields. It ends with setClickable(true) so the view
     * gets touch events even with no listener. An icon is built here only when
     * dt_fab_iconFontResId names a resource. That string is drawn by IconDrawable in the pressed
     * or normal colour, and its intrinsic size is forced to the icon font size so updateBackground
     * can centre it.
     */
    public final void initAttributes(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.DtFloatingActionButton, defStyleAttr, 0);
        int iconFontResId = attributes.getResourceId(
                R.styleable.DtFloatingActionButton_dt_fab_iconFontResId, 0);
        if (iconFontResId > 0) {
            int iconFontSize = attributes.getDimensionPixelSize(
                    R.styleable.DtFloatingActionButton_dt_fab_iconFontSize, getResources().getDimensionPixelSize(R.dimen.dt_fab_icon_size));
            int normalColor = attributes.getColor(R.styleable.DtFloatingActionButton_dt_fab_iconFontColor,
                    ContextUtils.getColorLegacy(R.color.ui_common_content_bg_color));
            int pressedColor = attributes.getColor(R.styleable.DtFloatingActionButton_dt_fab_iconFontColorPressed, ContextUtils.getColorLegacy(R.color.ui_common_white2_color));
            // ColorStateList uses the first spec that matches, so the pressed+enabled entry has
            // to stay ahead of the plain enabled one or the pressed colour would never show.
            int[][] states = {new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}};
            int[] colors = {pressedColor, normalColor};
            ColorStateList colorStateList = new ColorStateList(states, colors);
            IconDrawable drawable = new IconDrawable(getContext().getString(iconFontResId), colorStateList);
            drawable.intrinsicWidth = iconFontSize;
            drawable.intrinsicHeight = iconFontSize;
            iconDrawable = drawable;
        }
        showShadow = attributes.getBoolean(R.styleable.DtFloatingActionButton_dt_fab_showShadow, true);
        shadowColor = attributes.getColor(R.styleable.DtFloatingActionButton_dt_fab_shadowColor, ContextUtils.getColorLegacy(R.color.ui_common_content_fg_color_alpha_8));
        shadowRadius = attributes.getDimensionPixelSize(R.styleable.DtFloatingActionButton_dt_fab_shadowRadius, 0);
        shadowXOffset = attributes.getDimensionPixelSize(R.styleable.DtFloatingActionButton_dt_fab_shadowXOffset, 0);
        shadowYOffset = attributes.getDimensionPixelSize(R.styleable.DtFloatingActionButton_dt_fab_shadowYOffset, 0);
        colorNormal = attributes.getColor(R.styleable.DtFloatingActionButton_dt_fab_colorNormal,
                ContextUtils.getColorLegacy(R.color.ui_common_level1_button_bg_color));
        colorPressed = attributes.getColor(R.styleable.DtFloatingActionButton_dt_fab_colorPressed,
                ContextUtils.getColorLegacy(R.color.ui_common_theme_bg_color_alpha_28));
        colorDisabled = attributes.getColor(R.styleable.DtFloatingActionButton_dt_fab_colorDisabled,
                ContextUtils.getColorLegacy(R.color.ui_common_level1_button_disabled_bg_color));
        colorRipple = attributes.getColor(R.styleable.DtFloatingActionButton_dt_fab_colorRipple,
                ContextUtils.getColorLegacy(R.color.ui_common_level1_button_bg_color));
        fabSize = attributes.getInt(R.styleable.DtFloatingActionButton_dt_fab_size, SIZE_NORMAL);
        labelText = attributes.getString(R.styleable.DtFloatingActionButton_dt_fab_label);
        // Animations are loaded only for a non-zero resource id, so showAnimation and
        // hideAnimation stay null otherwise, and show or hide then just flips visibility.
        int showAnimationResId = attributes.getResourceId(R.styleable.DtFloatingActionButton_dt_fab_showAnimation, 0);
        if (showAnimationResId > 0) {
            showAnimation = AnimationUtils.loadAnimation(getContext(), showAnimationResId);
        }
        int hideAnimationResId = attributes.getResourceId(R.styleable.DtFloatingActionButton_dt_fab_hideAnimation, 0);
        if (hideAnimationResId > 0) {
            hideAnimation = AnimationUtils.loadAnimation(getContext(), hideAnimationResId);
        }
        attributes.recycle();
        setClickable(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The view always reports circle size plus shadow padding,
        // so layout_width and layout_height have no effect. For example, a 56 px circle with
        // shadowRadius 4 and shadowYOffset 3 is 56 + 2×7 = 70 px tall.
        setMeasuredDimension(getTotalWidth(), getTotalHeight());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background is rebuilt here because the shadow drawable and the ripple outline take
        // their geometry from the view's size.
        updateBackground();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroundCompat(Drawable drawable) {
        setBackground(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        Drawable drawable = ContextUtils.getDrawableLegacy(resId);
        // Only a different drawable instance triggers a rebuild; passing the current icon again is
        // a no-op.
        if (iconDrawable != drawable) {
            iconDrawable = drawable;
            updateBackground();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (this.iconDrawable != drawable) {
            this.iconDrawable = drawable;
            updateBackground();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        this.onClickListener = onClickListener;
        // The label only gets a forwarding listener if it is already tagged when this is called.
        // The forwarder reads the field at click time, so it passes this button to whichever
        // listener was set last.
        View label = (View) getTag(R.id.dt_fab_label);
        if (label != null) {
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DtFloatingActionButton.this.onClickListener != null) {
                        DtFloatingActionButton.this.onClickListener.onClick(DtFloatingActionButton.this);
                    }
                }
            });
        }
    }

    /**
     * Each call builds a new ripple, stores it in backgroundDrawable and installs an oval outline
     * with clipping, so the view and its ripple are cut to an ellipse filling the view bounds. The
     * disabled state is added before pressed, so a disabled button keeps the disabled colour even
     * while touched. With a null mask the ripple is confined to the state-list content.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Nullable
    public final Drawable createRippleBackground() {
        final StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled},
                createCircleDrawable(colorDisabled));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                createCircleDrawable(colorPressed));
        stateListDrawable.addState(new int[]{}, createCircleDrawable(colorNormal));
        RippleDrawable rippleDrawable =
                new RippleDrawable(new ColorStateList(new int[][]{new int[0]},
                        new int[]{colorRipple}), stateListDrawable, null);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(@NonNull View view, @NonNull Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
        backgroundDrawable = rippleDrawable;
        return backgroundDrawable;
    }

    /**
     * The InsetShapeDrawable places the oval inside the shadow margin, so the coloured circle
     * lines up with the icon layer and the shadow ring.
     */
    @NonNull
    public final Drawable createCircleDrawable(int color) {
        ShapeDrawable shapeDrawable = new InsetShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }

    /**
     * 设置颜色
     *
     * @param normal  普通状态
     * @param pressed 按压状态
     * @param ripple  波纹颜色
     */
    public void setColors(int normal, int pressed, int ripple) {
        // colorDisabled is not a parameter here and keeps its XML or default value.
        colorNormal = normal;
        colorPressed = pressed;
        colorRipple = ripple;
        updateBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The tag is cast to FloatingLabel, so anything else stored under dt_fab_label makes this
        // throw a ClassCastException.
        FloatingLabel label = (FloatingLabel) getTag(R.id.dt_fab_label);
        if (label != null) {
            label.setEnabled(enabled);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        View label = (FloatingLabel) getTag(R.id.dt_fab_label);
        if (label != null) {
            label.setVisibility(visibility);
        }
    }

    /**
     * Acts only when the view is INVISIBLE; a GONE button counts as not hidden and is left alone.
     * super.setVisibility is called directly, so the tagged label's visibility is not changed. The
     * animation is started before the view becomes visible.
     */
    public void show(boolean animate) {
        if (isHidden()) {
            if (animate) {
                showWithAnimation();
            }
            super.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The opposite animation is cancelled first so a running hide cannot finish after the show has
     * started.
     */
    public void showWithAnimation() {
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
        if (showAnimation != null) {
            startAnimation(showAnimation);
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button keeps its measured space and show() can
     * recognise it later through isHidden().
     */
    public void hide(boolean animate) {
        if (!isHidden()) {
            if (animate) {
                hideWithAnimation();
            }
            super.setVisibility(View.INVISIBLE);
        }
    }

    public void hideWithAnimation() {
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        if (hideAnimation != null) {
            startAnimation(hideAnimation);
        }
    }

    /**
     * 指示状态是Press状态
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showPressedState() {
        // backgroundDrawable is assigned only in createRippleBackground, so in practice the ripple
        // branch runs. It forces the enabled+pressed state and puts the hotspot at the measured
        // centre, which is how the gesture detector shows press feedback. backgroundDrawable must
        // have been built by updateBackground before this runs.
        if (backgroundDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) backgroundDrawable;
            stateListDrawable.setState(new int[]{android.R.attr.state_enabled,
                    android.R.attr.state_pressed});
        } else {
            RippleDrawable rippleDrawable = (RippleDrawable) backgroundDrawable;
            rippleDrawable.setState(new int[]{android.R.attr.state_enabled,
                    android.R.attr.state_pressed});
            rippleDrawable.setHotspot(getCenterX(), getCenterY());
            rippleDrawable.setVisible(true, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showNormalState() {
        // This mirrors showPressedState but drops state_pressed, so the ripple and the state list
        // go back to the normal colour.
        if (backgroundDrawable instanceof StateListDrawable) {
            StateListDrawable stateListDrawable = (StateListDrawable) backgroundDrawable;
            stateListDrawable.setState(new int[]{android.R.attr.state_enabled});
        } else {
            RippleDrawable rippleDrawable = (RippleDrawable) backgroundDrawable;
            rippleDrawable.setState(new int[]{android.R.attr.state_enabled});
            rippleDrawable.setHotspot(getCenterX(), getCenterY());
            rippleDrawable.setVisible(true, true);
        }
    }

    /**
     * 返回普通状态的颜色
     *
     * @return int 颜色值
     */
    public int getColorNormal() {
        return colorNormal;
    }

    /**
     * 获取icon图标
     *
     * @return Drawable icon图标
     */
    @NonNull
    public Drawable getIconDrawable() {
        // A transparent ColorDrawable is returned instead of null so the layer arrays in
        // updateBackground never hold a null entry. Its intrinsic size is -1, which later makes
        // the icon layer fill the circle.
        if (iconDrawable != null) {
            return iconDrawable;
        } else {
            return new ColorDrawable(Color.TRANSPARENT);
        }
    }

    /**
     * 获取按钮文本
     *
     * @return String 按钮文本
     */
    @Nullable
    public String getLabelText() {
        return labelText;
    }

    /**
     * 获取FAB按钮描述控件
     *
     * @return FloatingLabel FAB按钮描述控件
     */
    @NonNull
    public FloatingLabel getLabelView() {
        return (FloatingLabel) getTag(R.id.dt_fab_label);
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public final float getCenterX() {
        // The integer division happens before the float conversion, so an odd size is truncated: a
        // measured width of 69 gives 34.0, not 34.5.
        return getMeasuredWidth() / 2;
    }

    public final float getCenterY() {
        return getMeasuredHeight() / 2;
    }

    /**
     * 提供阴影的颜色
     *
     * @return int 颜色值
     */
    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * 提须阴影半径
     *
     * @return int 半径
     */
    public int getShadowRadius() {
        return shadowRadius;
    }

    /**
     * 提供X轴向的阴影偏移量
     *
     * @return int 单位px
     */
    public int getShadowXOffset() {
        return shadowXOffset;
    }

    /**
     * 提供Y轴向的阴影偏移量
     *
     * @return int 单位px
     */
    public int getShadowYOffset() {
        return shadowYOffset;
    }

    /**
     * Total size is circle diameter plus the shadow padding on that axis; onMeasure reports
     * exactly these values.
     */
    public final int getTotalHeight() {
        return getCircleSize() + getShadowPaddingY();
    }

    public final int getTotalWidth() {
        return getCircleSize() + getShadowPaddingX();
    }

    /**
     * 获取阴影Y向的Padding值
     *
     * @return int Y向Padding值
     */
    public int getShadowPaddingY() {
        // The padding covers both sides. For example, shadowRadius 4 and shadowYOffset -3 give
        // getShadowY() = 7 and 14 px of padding. It is 0 when the drawn shadow is off, for example
        // after a positive setElevation.
        if (isShowShadow()) {
            return getShadowY() * 2;
        } else {
            return 0;
        }
    }

    /**
     * 获取阴影X向的Padding值
     *
     * @return int X向Padding值
     */
    public int getShadowPaddingX() {
        if (isShowShadow()) {
            return getShadowX() * 2;
        } else {
            return 0;
        }
    }

    private int getCircleSize() {
        // Any fabSize other than SIZE_NORMAL (0) falls back to the mini dimension.
        return getResources().getDimensionPixelSize(
                fabSize == SIZE_NORMAL ? R.dimen.dt_fab_size_normal : R.dimen.dt_fab_size_mini);
    }

    private int getShadowX() {
        // The absolute value is taken so a negative offset still reserves room: radius 4 with
        // offset -2 gives 6.
        return shadowRadius + Math.abs(shadowXOffset);
    }

    private int getShadowY() {
        return shadowRadius + Math.abs(shadowYOffset);
    }

    /**
     * 获取FAB按钮圆的半径
     *
     * @return int半径
     */
    public int getFabButtonRadius() {
        return getCircleSize() / 2;
    }

    /**
     * 判断FAB按钮是否隐藏
     *
     * @return boolean 是否隐藏
     */
    public boolean isHidden() {
        return getVisibility() == INVISIBLE;
    }

    /**
     * 判断FAB按钮时候展示阴影
     *
     * @return boolean 是否展示阴影
     */
    public boolean isShowShadow() {
        return showShadow;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Label press feedback is handled only when a click listener is set, the button is enabled
        // and a label is tagged; otherwise only the default ImageButton handling runs. UP and
        // CANCEL are handled here because onSingleTapUp does not fire for a cancelled gesture or a
        // long press. The result is always that of super.onTouchEvent, so normal click dispatch is
        // kept.
        if (onClickListener != null && isEnabled()) {
            FloatingLabel label = (FloatingLabel) getTag(R.id.dt_fab_label);
            if (label == null) {
                return super.onTouchEvent(event);
            }
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                label.onReleased();
                showNormalState();
            }
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void updateBackground() {
        LayerDrawable layerDrawable;
        // Layer order sets drawing order: the shadow ring goes below the circle and the icon goes
        // on top. With the shadow, the icon is index 2; without it, index 1.
        if (isShowShadow()) {
            Drawable[] layers = {new CircleShadowDrawable(), createRippleBackground(),
                    getIconDrawable()};
            layerDrawable = new LayerDrawable(layers);
        } else {
            Drawable[] layers = {createRippleBackground(), getIconDrawable()};
            layerDrawable = new LayerDrawable(layers);
        }

        // If the icon has no positive intrinsic size, it falls back to the full normal FAB size.
        // That gives offset 0 on a normal FAB, so the icon spans the whole circle.
        int iconSize = Math.max(getIconDrawable() != null ? getIconDrawable().getIntrinsicWidth()
                : -1, getIconDrawable() != null ? getIconDrawable().getIntrinsicHeight() : -1);
        iconSize = iconSize <= 0 ? getResources().getDimensionPixelSize(R.dimen.dt_fab_size_normal) : iconSize;
        // The offset centres the icon in the circle. A 24 px icon in a 56 px circle gives (56 -
        // 24) / 2 = 16 px on each side. With a shadow extent of 6, the layer inset becomes 22 px
        // per side.
        int offset = (getCircleSize() - iconSize) / 2;

        // 图标层在阴影区域内居中
        int insetX = isShowShadow() ? getShadowX() : 0;
        int insetY = isShowShadow() ? getShadowY() : 0;
        layerDrawable.setLayerInset(isShowShadow() ? 2 : 1, insetX + offset, insetY + offset,
                insetX + offset, insetY + offset);
        setBackgroundCompat(layerDrawable);
    }

    /**
     * This is shared by every instance. The CLEAR mode erases the pixels it paints, which
     * CircleShadowDrawable uses to cut the solid disc out of the shadow.
     */
    @NonNull
    public static final Xfermode clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    @NonNull
    public final GestureDetector gestureDetector =
            new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // onDown fires for every touch, so the label is pressed and the ripple is
                    // forced into its pressed state as soon as the finger goes down.
                    FloatingLabel label = (FloatingLabel) getTag(R.id.dt_fab_label);
                    if (label != null) {
                        label.onPressed();
                    }
                    showPressedState();
                    return super.onDown(e);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    FloatingLabel label = (FloatingLabel) getTag(R.id.dt_fab_label);
                    if (label != null) {
                        label.onReleased();
                    }
                    showNormalState();
                    return super.onSingleTapUp(e);
                }
            });

    @Override
    public void setElevation(float elevation) {
        // Zero or negative values are ignored, so elevation cannot be lowered through this method.
        // Outside the layout editor, a positive elevation turns off the drawn shadow so the
        // platform shadow is not doubled. The background is then rebuilt without the shadow layer
        // and its insets.
        if (elevation > 0) {
            super.setElevation(elevation);
            if (!isInEditMode()) {
                showShadow = false;
            }
            updateBackground();
        }
    }

    /**
     * 设置FAB按钮圈的大小，0为普通型，1位迷你型
     *
     * @param fabSize FAB按钮圈的大小
     */
    public void setFabSize(int fabSize) {
        // Only the field is stored. The new diameter is used at the next measure and the next
        // updateBackground.
        this.fabSize = fabSize;
    }

    public void setHideAnimation(Animation hideAnimation) {
        this.hideAnimation = hideAnimation;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Only margin-capable params are changed. The margins grow by the shadow extent so the
        // larger view does not shift its circle relative to the margins the caller chose. For
        // example, a 16 px left margin with a shadow extent of 6 becomes 22 px, and setting the
        // same params again brings it back to 16 before re-adding 6.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            // The shadow extent is added on top of whatever margins the params already carry; when
            // the same params object is set again, the extent added last time is taken off first.
            if (marginParams == shadowMarginParams) {
                marginParams.leftMargin -= shadowMarginX;
                marginParams.topMargin -= shadowMarginY;
                marginParams.rightMargin -= shadowMarginX;
                marginParams.bottomMargin -= shadowMarginY;
            }
            shadowMarginParams = marginParams;
            shadowMarginX = getShadowX();
            shadowMarginY = getShadowY();
            marginParams.leftMargin += shadowMarginX;
            marginParams.topMargin += shadowMarginY;
            marginParams.rightMargin += shadowMarginX;
            marginParams.bottomMargin += shadowMarginY;
        }
        super.setLayoutParams(params);
    }

    public void setLabelText(String label) {
        labelText = label;
        // getLabelView returns the tag, which may be null before a label is attached; the text is
        // still kept in labelText.
        TextView labelView = getLabelView();
        if (labelView != null) {
            labelView.setText(labelText);
        }
    }

    /**
     * The shadow setters only store values. The paint and insets pick them up when
     * updateBackground next builds a CircleShadowDrawable and InsetShapeDrawable, and the margins
     * pick them up at the next setLayoutParams.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * 设置FAB控件阴影大小
     *
     * @param radius 控件阴影大小
     */
    public void setShadowRadius(int radius) {
        shadowRadius = radius;
    }

    /**
     * 设置FAB控件阴影的X轴偏移值
     *
     * @param dx 控件阴影X轴的偏移值
     */
    public void setShadowXOffset(int dx) {
        shadowXOffset = dx;
    }

    /**
     * 设置FAB控件阴影的Y轴偏移值
     *
     * @param dy 控件阴影Y轴的偏移值
     */
    public void setShadowYOffset(int dy) {
        shadowYOffset = dy;
    }

    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * 设置FAB控件是否展示阴影
     *
     * @param shouldShow 是否展示阴影
     */
    public void setShowShadow(boolean shouldShow) {
        showShadow = shouldShow;
    }

    /**
     * The drawable paints a blurred disc and then clears the disc itself, leaving only the shadow
     * halo around the coloured circle. Its paint settings and radius are copied from the button
     * when it is constructed.
     */
    public class CircleShadowDrawable extends Drawable {
        @NonNull
        public final Paint shadowPaint;
        @NonNull
        public final Paint clearPaint;
        public float radius;

        public CircleShadowDrawable() {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // 初始化阴影画笔
            initPaints();
        }

        public final void initPaints() {
            // This switches the whole button, not only this drawable, to a software layer, so the
            // shadow layer set on the paint is rendered.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            shadowPaint.setStyle(Paint.Style.FILL);
            clearPaint.setXfermode(clearXfermode);
            if (!isInEditMode()) {
                // In the layout editor the paint gets no shadow layer, so there it draws only a
                // circle that is cleared straight away.
                shadowPaint.setShadowLayer(shadowRadius, shadowXOffset, shadowYOffset, shadowColor);
            }
            radius = getCircleSize() / 2;
        }

        @Override
        public void draw(@Nullable Canvas canvas) {
            if (canvas == null) {
                return;
            }
            // Drawing is centred on the button's measured centre rather than on this drawable's
            // bounds. The full-size disc is drawn with the shadow, then the same disc is cleared.
            canvas.drawCircle(getCenterX(), getCenterY(), radius, shadowPaint);
            canvas.drawCircle(getCenterX(), getCenterY(), radius, clearPaint);
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /**
     * The inset is captured once at construction, from the shadow state at that moment.
     */
    public class InsetShapeDrawable extends ShapeDrawable {
        public final int insetLeft;
        public final int insetTop;

        public InsetShapeDrawable(Shape shape) {
            super(shape);
            insetLeft = isShowShadow() ? getShadowX() : 0;
            insetTop = isShowShadow() ? getShadowY() : 0;
        }

        @Override
        public void draw(Canvas canvas) {
            // The bounds are reset on every draw. The left and top edges sit at the shadow extent
            // and the right and bottom edges lie one circle diameter further on. For example,
            // extent 6 and circle 56 give 6..62, so the oval is exactly the circle and stays
            // aligned with the icon layer.
            setBounds(insetLeft, insetTop, getTotalWidth() - insetLeft, getTotalHeight() - insetTop);
            super.draw(canvas);
        }
    }
}
