/*
 * Layers a centered TextView over an ArcView background inside a FrameLayout, and keeps both in
 * step with one NORMAL/ACTIVE state. Construction loads defaults, overlays XML attribute values,
 * then builds the children from those fields, so styling is fixed once the children exist.
 * setViewState passes a state change to the background and marks the text selected when ACTIVE.
 * The selected flag swaps the text color through a selected-state ColorStateList.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.Objects;

import androidx.annotation.ColorInt;
import unnamed.MethodOnlyMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 弧形文本按钮视图，支持文本和弧形背景的自定义样式。
 * 继承自FrameLayout，内部包含ArcView用于绘制背景和TextView用于显示文本。
 */
public final class ArcTextView extends FrameLayout {

    /**
     * These dp values equal the literals passed to dp2px in loadDimensions, so changing the
     * constants alone does not change the view's dimensions.
     */
    public static final float DEFAULT_TEXT_SIZE_DP = 16f;
    public static final float DEFAULT_CORNER_RADIUS_DP = 25f;
    public static final float DEFAULT_ARC_HEIGHT_DP = 8f;
    @NonNull
    public static final Companion COMPANION = new Companion();
    /**
     * Assigned in the constructor before init, because addTextView and applyTextColors both use
     * it.
     */
    public final TextView textView;
    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int backgroundPressedColor;
    /**
     * cornerRadius, arcHeight and textSize hold pixels, produced either by dp2px or by
     * TypedArray.getDimension.
     */
    public float cornerRadius;
    public float arcHeight;
    public float textSize;
    /**
     * Null when the XML attribute is absent; TextView then shows empty text.
     */
    @Nullable
    public String text;
    @ColorInt
    public int textColor;
    @ColorInt
    public int textColorSelected;
    /**
     * 按默认或选中状态区分文本颜色的ColorStateList。
     */
    @Nullable
    public ColorStateList textColorStateList;
    /**
     * 背景视图
     */
    public ArcView bgView;
    /**
     * 当前视图状态，初始为NORMAL状态
     */
    public ArcView.ArcViewState viewState = ArcView.ArcViewState.NORMAL;

    @MethodOnlyMarker
    public ArcTextView(@NonNull Context context) {
        this(context, null);
    }

    @MethodOnlyMarker
    public ArcTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @MethodOnlyMarker
    public ArcTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Created after super, since no field can be touched before the superclass constructor
        // returns, and before init, which needs it.
        textView = new AppCompatTextView(context);

        init(context, attrs);
    }

    public final void loadDimensions(Context context) {
        textSize = AndTools.dp2px(context, 16.0F);
        cornerRadius = AndTools.dp2px(context, 25.0F);
        arcHeight = AndTools.dp2px(context, 8.0F);
        // Resource colors serve as defaults; readAttributes may replace each one with an XML
        // value.
        backgroundColor = ContextUtils.getColor5(context, R.color.ui_common_stamp_color);
        backgroundPressedColor = ContextUtils.getColor5(context, R.color.ui_common_overlay_hover_color);
        textColor = ContextUtils.getColor5(context, R.color.ui_common_level2_base_color);
        textColorSelected = ContextUtils.getColor5(context, R.color.ui_common_level1_base_color);
    }

    @SuppressLint("UseKtx")
    public final void readAttributes(Context context, AttributeSet attrs) {
        // Without attrs, every field keeps its loadDimensions value and text stays null.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcTextView);

            try {
                // Each read falls back to the field's current value, so loadDimensions must run
                // before this method.
                backgroundColor = typedArray.getColor(
                        R.styleable.ArcTextView_atv_backgroundColor,
                        backgroundColor
                );
                backgroundPressedColor = typedArray.getColor(
                        R.styleable.ArcTextView_atv_backgroundPressedColor,
                        backgroundPressedColor
                );
                cornerRadius = typedArray.getDimension(
                        R.styleable.ArcTextView_atv_cornerRadius,
                        cornerRadius
                );
                arcHeight = typedArray.getDimension(
                        R.styleable.ArcTextView_atv_arcHeight,
                        arcHeight
                );

                // The text attribute has no fallback: getString returns null when the attribute is
                // not set.
                text = typedArray.getString(R.styleable.ArcTextView_atv_text);
                textSize = typedArray.getDimension(
                        R.styleable.ArcTextView_atv_textSize,
                        textSize
                );
                textColor = typedArray.getColor(
                        R.styleable.ArcTextView_atv_textColor,
                        textColor
                );
                textColorSelected = typedArray.getColor(
                        R.styleable.ArcTextView_atv_textColorSelected,
                        textColorSelected
                );
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                typedArray.recycle();
            }

        }
    }

    public final void configureView() {
        // Turning off clipping lets children draw outside the padding and bounds; the background
        // is cleared because the ArcView child paints it.
        this.setClipToPadding(false);
        this.setClipChildren(false);
        this.setClickable(true);
        this.setFocusable(true);
        this.setBackground(null);
    }

    public final void applyTextColors() {
        // A ColorStateList uses the first state set that matches. The empty set matches every
        // state, so it must stay last, or the selected color never shows. For example, selected
        // gives textColorSelected, and anything else gives textColor.
        ColorStateList selectedStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_selected},
                        new int[]{}
                },
                new int[]{textColorSelected, textColor}
        );
        textColorStateList = selectedStateList;
        textView.setTextColor(selectedStateList);
    }

    public final void addTextView() {
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        TextView label = textView;
        label.setText(text);
        // The PX unit is used because textSize is already in pixels; the default sp unit would
        // scale it a second time.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.addView(textView, textParams);
    }

    public final void addBackgroundView() {
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The style captures the field values at this moment, so changing those fields afterwards
        // does not reach bgView.
        bgView = new ArcView(
                Objects.requireNonNull(getContext()),
                new ArcView.ArcViewStyle(
                        cornerRadius,
                        arcHeight,
                        backgroundColor,
                        backgroundPressedColor
                )
        );
        this.addView(bgView, bgParams);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this field is cleared; the TextView keeps the color list it was given in
        // applyTextColors.
        textColorStateList = null;
    }

    public final void setupViews() {
        // The background is added before the text, so the text is drawn above it.
        addBackgroundView();
        addTextView();
        applyTextColors();
    }

    /**
     * Initializes the view by loading dimensions, reading attributes, configuring the view, and setting up child views.
     * 初始化视图配置，包括加载尺寸、读取属性、配置视图和设置子视图
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public final void init(Context context, AttributeSet attrs) {
        loadDimensions(context);
        readAttributes(context, attrs);
        configureView();
        setupViews();
    }

    /**
     * Sets the view state to active or normal.
     * 设置视图状态为激活或正常状态
     *
     * @param state the new view state
     *              新的视图状态
     */
    public final void setViewState(@NonNull ArcView.ArcViewState state) {
        // Repeating the current state is a no-op, so neither child is touched.
        if (viewState == state) {
            return;
        }
        this.viewState = state;
        bgView.updateState(state);
        // The selected flag drives the ColorStateList: ACTIVE shows textColorSelected, and NORMAL
        // shows textColor.
        textView.setSelected(this.isActive());
    }

    /**
     * 判断当前状态是否为激活状态。
     */
    public final boolean isActive() {
        return viewState == ArcView.ArcViewState.ACTIVE;
    }

    public final void resetState() {
        setViewState(ArcView.ArcViewState.NORMAL);
    }

    public static final class Companion {
    }
}
