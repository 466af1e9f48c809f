/*
 * An image view that shows a down or right arrow glyph as an IconDrawable. Each constructor sets
 * color from a color resource and then calls setArrowDirection. That method stores the direction
 * and has refreshArrow build a new drawable in the current color. Any direction other than right
 * shows the down arrow.
 */
package com.alibaba.android.dingtalkui.widget.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.base.AbstractImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.IconDrawable;

/**
 * 基础的箭头按钮
 */
public class DtArrowView extends AbstractImageView {

    /**
     * Retained only in source. It declares no members or allowed values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ArrowDirection {
    }

    /**
     * 向下的箭头
     */
    public static final int DIRECTION_DOWN = 0;

    /**
     * 向右的箭头
     */
    public static final int DIRECTION_RIGHT = 1;

    public int arrowDirection = DIRECTION_DOWN;

    /**
     * Resource color captured at construction; color starts equal to it.
     */
    public final int defaultColor;

    /**
     * Read only when a drawable is built, so a change shows after the next setArrowDirection or
     * refreshArrow call.
     */
    public int color;

    public DtArrowView(Context context) {
        super(context);
        defaultColor = getResources().getColor(R.color.ui_common_level1_plus_icon_bg_color);
        color = defaultColor;
        setArrowDirection(DIRECTION_DOWN);
    }

    public DtArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultColor = getResources().getColor(R.color.ui_common_level1_plus_icon_bg_color);
        color = defaultColor;
        setArrowDirection(DIRECTION_DOWN);
    }

    public DtArrowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        defaultColor = getResources().getColor(R.color.ui_common_level1_plus_icon_bg_color);
        color = defaultColor;
        setArrowDirection(DIRECTION_DOWN);
    }

    private void resetToDown() {
        setArrowDirection(DIRECTION_DOWN);
    }

    /**
     * Builds a new drawable on every call instead of reusing one. Unknown directions fall back to
     * the down arrow.
     */
    public final void refreshArrow() {
        switch (arrowDirection) {
            case DIRECTION_DOWN:
                setImageDrawable(getDownArrowDrawable());
                break;
            case DIRECTION_RIGHT:
                setImageDrawable(getRightArrowDrawable());
                break;
            default:
                setImageDrawable(getDownArrowDrawable());
                break;
        }
    }

    /**
     * The glyph comes from a string resource and is tinted with the current color.
     */
    public Drawable getDownArrowDrawable() {
        return new IconDrawable(getResources().getString(R.string.icon_down), color);
    }

    public Drawable getRightArrowDrawable() {
        return new IconDrawable(getResources().getString(R.string.icon_right), color);
    }

    public void setArrowDirection(@ArrowDirection int arrowDirection) {
        this.arrowDirection = arrowDirection;
        refreshArrow();
    }
}
