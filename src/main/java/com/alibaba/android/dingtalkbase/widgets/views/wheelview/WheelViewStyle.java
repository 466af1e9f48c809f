/*
 * Holds the appearance settings of a wheel view as public mutable fields, each paired with a plain
 * setter and getter that neither validates input nor notifies anyone of changes. The color
 * defaults are read from the application context's resources through ServiceLocator3 while the
 * fields initialize, so an instance can only be built once that locator can supply a context.
 * copy() builds a fresh instance, whose defaults are resolved again, and then overwrites the
 * fields it lists with this instance's values.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wheelview;

import android.view.Gravity;

import com.alibaba.android.dingtalkui.utils.ColorUtils;

import unnamed.ServiceLocator3;

public class WheelViewStyle {
    /**
     * Default alignment is Gravity.CENTER; setGravity stores any int without checking that it is a
     * valid Gravity flag.
     */
    public int gravity = Gravity.CENTER;
    /**
     * Starts from the WheelConsts.DEFAULT_ITEM_HEIGHT constant directly, with no resource or
     * density lookup.
     */
    public int textSize = (WheelConsts.DEFAULT_ITEM_HEIGHT);
    /**
     * Defaults to 3; the setter accepts any int, including zero or negative values, unchanged.
     */
    public int visibleItemCount = 3;
    public boolean cyclic = false;
    /**
     * Null until setUnit is called, so getUnit returns null for a default style.
     */
    public String unit;

    /**
     * Each construction repeats this Resources.getColor lookup, including the one inside copy().
     */
    public int selectedTextColor = ServiceLocator3.getInstance().getContext().getApplicationContext().getResources()
            .getColor(WheelConsts.DEFAULT_TEXT_COLOR);
    public int outerTextColor = ServiceLocator3.getInstance().getContext().getApplicationContext().getResources()
            .getColor(WheelConsts.DEFAULT_SELECTED_COLOR);
    public int outerTextSize = WheelConsts.DEFAULT_PADDING;

    public int itemSpacing = WheelConsts.DEFAULT_MARGIN;
    public boolean shadowEnabled = false;

    public boolean dividerVisible = false;
    public int dividerColor = ServiceLocator3.getInstance().getContext().getApplicationContext().getResources()
            .getColor(WheelConsts.DEFAULT_SELECTED_COLOR);
    public int dividerHeight = WheelConsts.DEFAULT_PADDING;
    public float lineSpacingMultiplier = 0.7f;

    public boolean curtainEnabled = false;
    public boolean curtainVisible = false;

    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * Resolved from a color resource the same way as the other color defaults, once per instance.
     */
    public int centerBackgroundColor = ServiceLocator3.getInstance().getContext().getApplicationContext()
            .getResources().getColor(WheelConsts.DEFAULT_DIVIDER_COLOR);

    public int labelTextSize = WheelConsts.DEFAULT_DIVIDER_HEIGHT;
    public boolean labelVisible = false;

    /**
     * This field and transparentColor start from the same resource color and differ only in the
     * alpha passed to ColorUtils.withAlpha: 255 here and 0 below.
     */
    public int centerLineColor = ColorUtils.withAlpha(
            ServiceLocator3.getInstance().getContext().getApplicationContext().getResources()
                    .getColor(WheelConsts.DEFAULT_SELECTED_TEXT_COLOR), 255);
    public int transparentColor = ColorUtils.withAlpha(
            ServiceLocator3.getInstance().getContext().getApplicationContext().getResources()
                    .getColor(WheelConsts.DEFAULT_SELECTED_TEXT_COLOR), 0);

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    public void setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setOuterTextColor(int outerTextColor) {
        this.outerTextColor = outerTextColor;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setOuterTextSize(int outerTextSize) {
        this.outerTextSize = outerTextSize;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    public void setCenterBackgroundColor(int centerBackgroundColor) {
        this.centerBackgroundColor = centerBackgroundColor;
    }

    public void setLabelTextSize(int labelTextSize) {
        this.labelTextSize = labelTextSize;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setCurtainEnabled(boolean curtainEnabled) {
        this.curtainEnabled = curtainEnabled;
    }

    /**
     * Declared after several setters, but Java runs all field initializers in textual order before
     * any method can be called, so it is set from construction onward.
     */
    public int textColor = ServiceLocator3.getInstance().getContext().getApplicationContext().getResources()
            .getColor(WheelConsts.DEFAULT_SELECTED_COLOR);
    public int centerTextSize = WheelConsts.DEFAULT_PADDING;

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCenterTextSize(int centerTextSize) {
        this.centerTextSize = centerTextSize;
    }

    public void setTransparentColor(int transparentColor) {
        this.transparentColor = transparentColor;
    }

    public void setCenterLineColor(int centerLineColor) {
        this.centerLineColor = centerLineColor;
    }

    public void setCurtainVisible(boolean curtainVisible) {
        this.curtainVisible = curtainVisible;
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    /**
     * Returns a separate instance, so later setter calls on either object leave the other one
     * unchanged.
     */
    public WheelViewStyle copy() {
        // The new instance runs every field initializer, including the resource lookups, before
        // the assignments below replace the values.
        WheelViewStyle copy = new WheelViewStyle();
        copy.cyclic = cyclic;
        copy.visibleItemCount = visibleItemCount;
        copy.textSize = textSize;
        copy.selectedTextColor = selectedTextColor;
        copy.dividerColor = dividerColor;
        copy.dividerHeight = dividerHeight;
        copy.lineSpacingMultiplier = lineSpacingMultiplier;
        copy.textColor = textColor;
        copy.centerTextSize = centerTextSize;
        // Shares the same String reference; Strings are immutable, so the two styles cannot affect
        // each other through it.
        copy.unit = unit;
        copy.outerTextColor = outerTextColor;
        copy.outerTextSize = outerTextSize;
        copy.itemSpacing = itemSpacing;
        copy.dividerVisible = dividerVisible;
        copy.curtainVisible = curtainVisible;
        copy.offsetX = offsetX;
        copy.offsetY = offsetY;
        copy.centerBackgroundColor = centerBackgroundColor;
        copy.labelTextSize = labelTextSize;
        copy.labelVisible = labelVisible;
        copy.centerLineColor = centerLineColor;
        copy.transparentColor = transparentColor;
        return copy;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    public int getGravity() {
        return gravity;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    public String getUnit() {
        return unit;
    }

    public int getOuterTextColor() {
        return outerTextColor;
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    public int getOuterTextSize() {
        return outerTextSize;
    }

    public int getCenterBackgroundColor() {
        return centerBackgroundColor;
    }

    public int getLabelTextSize() {
        return labelTextSize;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getCenterTextSize() {
        return centerTextSize;
    }

    public int getTransparentColor() {
        return transparentColor;
    }

    public int getCenterLineColor() {
        return centerLineColor;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public boolean isLabelVisible() {
        return labelVisible;
    }

    public boolean isShadowEnabled() {
        return shadowEnabled;
    }

    public boolean isDividerVisible() {
        return dividerVisible;
    }

    public boolean isCurtainEnabled() {
        return curtainEnabled;
    }

    public boolean isCurtainVisible() {
        return curtainVisible;
    }
}
