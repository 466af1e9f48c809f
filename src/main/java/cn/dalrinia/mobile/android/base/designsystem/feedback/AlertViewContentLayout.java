/*
 * Measures an alert's content as a vertical column of exactly two NestedScrollViews, a message
 * area above an action area, and divides the available height between them. During onMeasure it
 * first arranges the action buttons in a row or a stack to fit the width. It then measures both
 * scroll views at full width with unbounded height to learn their content heights, writes the
 * allotted heights into their layout params and lets LinearLayout finish the measurement. The
 * forceStacked flag, set through setForceStacked, is passed into the stacking decision. A static
 * helper applies a text appearance and re-applies its text size and line height in sp.
 */
package cn.dalrinia.mobile.android.base.designsystem.feedback;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.dalrinia.mobile.android.R;

import android.annotation.Nullable;
import unnamed.TextViewHelper;
import androidx.annotation.StyleRes;

public final class AlertViewContentLayout extends LinearLayout {

    /**
     * Passed to AlertLayoutUtils.shouldStack on every measure pass of the action buttons.
     */
    public boolean forceStacked;

    public AlertViewContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation keeps the message scroll view above the action scroll view.
        setOrientation(VERTICAL);
    }

    /**
     * Applies the style, then reads its textSize and lineHeight again and sets them explicitly, so
     * the line height is applied through TextViewHelper as a rounded pixel value.
     */
    public static void applyTextAppearance(TextView textView, @StyleRes int textAppearance) {
        textView.setTextAppearance(textAppearance);

        // These indices match the positions of the two attributes in the attrs array.
        int primaryIndex = 0;
        int lineHeightIndex = 1;
        int[] attrs = new int[]{
                android.R.attr.textSize,
                android.R.attr.lineHeight
        };
        TypedArray typedArray = textView.getContext().obtainStyledAttributes(textAppearance, attrs);
        try {
            float density = textView.getResources().getDisplayMetrics().scaledDensity;
            // Pixel values become sp by dividing by scaled density, e.g. 32px at scaled density 2
            // gives 16sp. An absent attribute keeps the view's current value.
            float textSizeSp = typedArray.getDimension(primaryIndex, textView.getTextSize()) / density;
            float lineHeightSp = typedArray.getDimension(lineHeightIndex, (float) textView.getLineHeight()) / density;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            // The sp value is converted back to pixels with the current display metrics and
            // rounded, e.g. 40px at scaled density 2 gives 20sp and then 40px again.
            TextViewHelper.setLineHeight(textView,
                    Math.round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            lineHeightSp,
                            textView.getResources().getDisplayMetrics()
                    )));
        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int messageIndex = 0;
        int actionIndex = 1;
        // Any other child structure falls back to plain LinearLayout measurement with no height
        // splitting.
        if (getChildCount() != 2 || !(getChildAt(messageIndex) instanceof NestedScrollView) || !(getChildAt(actionIndex) instanceof NestedScrollView)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        NestedScrollView messageScrollView = (NestedScrollView) getChildAt(messageIndex);
        NestedScrollView actionScrollView = (NestedScrollView) getChildAt(actionIndex);
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Clamped at zero so padding wider than the offered width cannot give a negative width.
        int availableWidth = Math.max(0, totalWidth - getPaddingLeft() - getPaddingRight());

        // Buttons are arranged before the scroll views are measured, so the action height measured
        // below reflects the chosen row or stack.
        if (actionScrollView.getChildAt(0) instanceof LinearLayout) {
            layoutActionButtons((LinearLayout) actionScrollView.getChildAt(0), availableWidth);
        }

        int exactWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
        int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Unspecified height makes each scroll view report its full content height rather than a
        // clipped one.
        messageScrollView.measure(exactWidthSpec, unspecifiedSpec);
        actionScrollView.measure(exactWidthSpec, unspecifiedSpec);

        int desiredMessageHeight = messageScrollView.getMeasuredHeight();
        int desiredActionHeight = actionScrollView.getMeasuredHeight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            int totalHeight = MeasureSpec.getSize(heightMeasureSpec);
            int availableHeight = Math.max(0, totalHeight - getPaddingTop() - getPaddingBottom());
            // The message gets what remains after the action share, capped at its own content,
            // e.g. available 600, message 500, and an action share of 200 gives min(500, 400) =
            // 400.
            int allocatedActionHeight = AlertLayoutUtils.clampActionHeight(availableHeight, desiredMessageHeight, desiredActionHeight);
            int allocatedMessageHeight = Math.min(desiredMessageHeight, availableHeight - allocatedActionHeight);
            messageScrollView.getLayoutParams().height = allocatedMessageHeight;
            actionScrollView.getLayoutParams().height = allocatedActionHeight;
        } else {
            // With no height limit each area simply takes its full content height.
            messageScrollView.getLayoutParams().height = desiredMessageHeight;
            actionScrollView.getLayoutParams().height = desiredActionHeight;
        }

        // LinearLayout now measures the children using the fixed heights just stored in their
        // params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setForceStacked(boolean forceStacked) {
        this.forceStacked = forceStacked;
        // A new layout pass is needed because the flag is only read during measurement.
        requestLayout();
    }

    public final void layoutActionButtons(LinearLayout actionLayout, int availableWidth) {
        int buttonCount = actionLayout.getChildCount();
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.qw_dialog_horizontal_button_spacing);
        int[] buttonWidths = new int[buttonCount];
        int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int index = 0; index < buttonCount; index++) {
            View buttonView = actionLayout.getChildAt(index);
            // Measuring with no constraints gives each button's natural width for the stacking
            // decision.
            buttonView.measure(unspecifiedSpec, unspecifiedSpec);
            buttonWidths[index] = buttonView.getMeasuredWidth();
        }

        boolean stacked = AlertLayoutUtils.shouldStack(forceStacked, availableWidth, horizontalSpacing, buttonWidths);
        actionLayout.setOrientation(stacked ? VERTICAL : HORIZONTAL);

        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.qw_dialog_vertical_button_spacing);
        for (int index = 0; index < buttonCount; index++) {
            View buttonView = actionLayout.getChildAt(index);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonView.getLayoutParams();
            // In a row each button has zero width and weight 1, so the row's width is shared
            // equally; in a stack each fills the width.
            params.width = stacked ? LayoutParams.MATCH_PARENT : 0;
            params.height = LayoutParams.WRAP_CONTENT;
            params.weight = stacked ? 0f : 1f;
            // Only buttons after the first get a start gap, e.g. three row buttons get start
            // margins 0, spacing, spacing.
            params.setMarginStart(stacked || index == 0 ? 0 : horizontalSpacing);
            params.topMargin = stacked && index > 0 ? verticalSpacing : 0;
            // Resolving against the layout direction turns the start margin into a left or right
            // margin for the current direction.
            params.resolveLayoutDirection(actionLayout.getLayoutDirection());
            // forceLayout marks the views dirty without requesting a new layout from inside a
            // measure pass, so the next measure of the action scroll view applies the new params.
            buttonView.forceLayout();
        }

        actionLayout.forceLayout();
    }
}
