/*
 * Lays out label views left to right in rows of fixed height, wrapping when a row is full. It can
 * cap them at foldLines rows, placing a fold button and an optional append view after the last
 * label shown. onMeasure works out a position for each child in childLefts and childTops, and
 * onLayout and drawChild handle only children found there, so labels that do not fit are measured
 * but never placed or drawn. Labels stay at the front of the child list, with the fold button and
 * append view behind them. Clicking the fold button flips expanded and requests a new measure
 * pass.
 */
package com.alibaba.android.dingtalkbase.widgets.views.label;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.IconDrawable;
import android.annotation.NonNull;

/**
 * 可折叠的标签布局
 *
 */
public class FoldableLabelLayout extends FrameLayout {

    public static final int DEFAULT_FOLD_LINES = 2;

    /**
     * Called with the current state when a fold button is set and again after every click, so the
     * listener can refresh the button's look.
     */
    public interface FoldStateListener {
        void onFoldChanged(View foldButton, boolean expanded);
    }

    /**
     * When true, onMeasure limits labels to foldLines rows, and when false it places every row.
     * readAttributes overwrites it from labelDefaultFold, which defaults to true.
     */
    public boolean expanded = true;
    public int foldLines = DEFAULT_FOLD_LINES;
    public int labelLineHeight;
    public int labelColumnSpace;
    public int labelRowSpace;
    public int foldButtonTextSize;
    public boolean useOutsideFoldButton = false;
    /**
     * Set to true in onMeasure when a label is dropped for lack of room on the last allowed row.
     */
    public boolean overflowed = false;

    /**
     * Positions from the last onMeasure, relative to the padded content area. onLayout and
     * drawChild skip any child missing from either map.
     */
    public final Map<View, Integer> childLefts = new HashMap<View, Integer>();
    public final Map<View, Integer> childTops = new HashMap<View, Integer>();
    /**
     * getLabelChildCount leaves both views out of the label count. On the last row, appendView is
     * placed after the labels and before the fold button.
     */
    public View foldButton;
    public View appendView;

    public FoldableLabelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    public FoldableLabelLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public FoldableLabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Dropping the references matters: getLabelChildCount would otherwise subtract views that are
     * gone, and the next addView builds a fresh default fold button.
     */
    public void removeAllViews() {
        super.removeAllViews();
        foldButton = appendView = null;
        childLefts.clear();
        childTops.clear();
    }

    private TextView getDefaultFoldButtonView() {
        TextView foldButtonView = new TextView(getContext());
        foldButtonView.setHeight(labelLineHeight);
        foldButtonView
                .setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_theme_bg_color));
        foldButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, foldButtonTextSize);
        foldButtonView.setBackgroundResource(R.drawable.bg_corner_3_fill_gray);
        foldButtonView.setGravity(Gravity.CENTER_VERTICAL);
        int pddHorizon = AndTools.dp2px(getContext(), 8.0f);
        foldButtonView.setPadding(pddHorizon, 0, pddHorizon, 0);
        return foldButtonView;
    }

    /**
     * Assumes both extra views are children, so labels occupy indices 0 to count-1. With 5
     * children, a fold button and an append view, the labels are indices 0 to 2.
     */
    private int getLabelChildCount() {
        int count = super.getChildCount();
        // the fold button is not a label
        if (foldButton != null) {
            count--;
        }
        // the append view is not a label
        if (appendView != null) {
            count--;
        }
        return count;
    }

    @Override
    public void addView(View child) {
        // Makes sure a fold button exists, then inserts the label at the label count, ahead of the
        // fold button and append view, so labels stay first.
        addFoldButton();
        super.addView(child, getLabelChildCount());
    }

    public boolean isOverflowed() {
        return overflowed;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Children given no position in the last measure pass, such as labels cut off on the last
        // row, are not drawn.
        if (!childLefts.containsKey(child) || !childTops.containsKey(child)) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public final void readAttributes(AttributeSet attrs) {
        // All sizes default to 0 except the fold text size (13dp), and foldLines defaults to 2. A
        // zero labelLineHeight gives every row zero height.
        TypedArray se = getContext().obtainStyledAttributes(attrs, R.styleable.FoldableLabelLayout);
        labelLineHeight = (int) se.getDimension(R.styleable.FoldableLabelLayout_labelLineHeight,
                0.0f);
        labelColumnSpace = (int) se.getDimension(R.styleable.FoldableLabelLayout_labelColumnSpace,
                0.0f);
        labelRowSpace = (int) se.getDimension(R.styleable.FoldableLabelLayout_labelRowSpace, 0f);
        useOutsideFoldButton = se.getBoolean(
                R.styleable.FoldableLabelLayout_labelUseOutsideFoldButton, false);
        expanded = se.getBoolean(R.styleable.FoldableLabelLayout_labelDefaultFold, true);
        foldLines = se.getInteger(R.styleable.FoldableLabelLayout_labelFoldLines, DEFAULT_FOLD_LINES);
        foldButtonTextSize = (int) se.getDimension(
                R.styleable.FoldableLabelLayout_labelFoldButtonTextSize,
                AndTools.dp2px(getContext(), 13.0f));

        if (getBackground() == null) {
            setBackgroundDrawable(getContext().getResources().getDrawable(R.color.uidic_global_color_transparent));
        }

        se.recycle();
    }

    public final void addFoldButton() {
        // Does nothing when an outside fold button was asked for or one already exists, so
        // repeated addView calls create at most one default button.
        if (useOutsideFoldButton || foldButton != null) {
            return;
        }
        final TextView foldButtonView = getDefaultFoldButtonView();
        setFoldButton(foldButtonView, new FoldStateListener() {
            @Override
            public void onFoldChanged(View foldButton, boolean expanded) {
                FoldableLabelLayout.this.updateFoldButtonText(foldButtonView, expanded);
            }
        });
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 设置fold按钮
     *
     * @param foldButton
     * @param listener
     */
    public void setFoldButton(@NonNull final View foldButton,
            @NonNull final FoldStateListener listener) {
        this.useOutsideFoldButton = false;
        removeView(this.foldButton);
        this.foldButton = foldButton;
        // Called at once so the button shows the current state before any click.
        listener.onFoldChanged(foldButton, expanded);
        this.foldButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleExpanded();
                listener.onFoldChanged(FoldableLabelLayout.this.foldButton, expanded);
            }
        });
        // Goes through the superclass so it is appended at the end, not inserted among labels by
        // the overridden addView.
        super.addView(this.foldButton);
    }

    public void toggleExpanded() {
        expanded = !expanded;
        requestLayout();
    }

    public final void updateFoldButtonText(@NonNull TextView foldButton, boolean expanded) {
        // expanded true, the capped state, shows the expand text with a down icon; false shows the
        // fold text with an up icon. The icon is sized to the button's text size.
        foldButton.setText(expanded ? R.string.dt_common_expand : R.string.dt_common_fold);
        IconDrawable drawable = new IconDrawable(ContextUtils.getStringLegacy(expanded ? R.string.icon_down
                : R.string.icon_up),
                ContextUtils.getColorLegacy(R.color.ui_common_theme_bg_color));
        drawable.intrinsicWidth = foldButtonTextSize;
        drawable.intrinsicHeight = foldButtonTextSize;
        foldButton.setCompoundDrawablePadding(AndTools.dp2px(getContext(), 4.0f));
        foldButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }

            if (!childLefts.containsKey(child) || !childTops.containsKey(child)) {
                continue;
            }

            int childLeft = childLefts.get(child);
            int top = childTops.get(child);
            // Stored positions are relative to the content box, so padding is added here.
            int left = childLeft + getPaddingLeft();
            top += getPaddingTop();
            int right = left + child.getMeasuredWidth();
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int labelChildCount = getLabelChildCount();

        childLefts.clear();
        childTops.clear();

        // A width of 0 or less after padding, as with an unspecified spec of size 0, counts as
        // unlimited, so nothing wraps.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentAvailableWidth = measureWidth - getPaddingLeft() - getPaddingRight();
        if (parentAvailableWidth <= 0) {
            parentAvailableWidth = Integer.MAX_VALUE;
        }

        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int parentAvailableHeight = measureHeight - getPaddingTop() - getPaddingBottom();
        if (parentAvailableHeight <= 0) {
            parentAvailableHeight = Integer.MAX_VALUE;
        }

        int foldButtonWidth = 0;
        if (foldButton != null) {
            // Both extra views are measured first because their widths are reserved on the last
            // row before labels are placed.
            foldButton.measure(
                    MeasureSpec.makeMeasureSpec(parentAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(labelLineHeight, MeasureSpec.EXACTLY));
            foldButtonWidth = foldButton.getMeasuredWidth();
        }

        int appendViewWidth = 0;
        if (appendView != null) {
            appendView.measure(
                    MeasureSpec.makeMeasureSpec(parentAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(labelLineHeight, MeasureSpec.EXACTLY));
            appendViewWidth = appendView.getMeasuredWidth();
        }

        int n = 0, left = 0, top = 0;
        boolean appendWasAdded = false;
        boolean foldButtonWasAdded = false;

        // Index of the last label placed, used to take labels back off the row when space must be
        // made.
        int aviableLastViewIndex = -1; // 最后一个已放置的View

        for (int i = 0; i < labelChildCount; i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }

            child.measure(
                    MeasureSpec.makeMeasureSpec(parentAvailableWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(labelLineHeight, MeasureSpec.EXACTLY));

            // Free wrapping applies while not capped or before the last allowed row. With
            // foldLines 2 and expanded true, row 0 wraps freely and row 1 uses the last-row rule.
            // A label never wraps off an empty row, so an over-wide label sits alone at left 0.
            if (!expanded || n < foldLines - 1) {
                if (left != 0 && left + child.getMeasuredWidth() > parentAvailableWidth) {
                    top += labelLineHeight + labelRowSpace;
                    n++;
                    left = 0;
                }
            } else {
                int appendViewAlloc = 0;
                if (appendViewWidth > 0) {
                    appendViewAlloc = appendViewWidth + labelColumnSpace;
                }

                /* stop placing labels when the label and the append view do not fit in the last line */
                if ((left != 0 && (left + child.getMeasuredWidth()) + appendViewAlloc > parentAvailableWidth)) {
                    // The label does not fit beside the reserved append view, so it and every
                    // later label are dropped.
                    this.overflowed = true;

                    // 需要移除部分最后的view调整位置
                    if (foldButton != null || appendView != null) {
                        // Labels are taken back from the end, each one returning left to where it
                        // began, until the append view, the fold button and their gaps fit, or
                        // until a label that started the row is removed. Example: width 300, no
                        // append view, fold button 60 and gap 10 need 70; with left at 250, the
                        // label at 110 is removed, left becomes 110, and 180 fits.
                        int foldButtonAlloc = 0;
                        if (foldButtonWidth > 0) {
                            foldButtonAlloc = foldButtonWidth + labelColumnSpace;
                        }

                        // 按照view对象的左右分割依次移除
                        while ((left
                                + appendViewAlloc
                                + foldButtonAlloc) > parentAvailableWidth) {
                            View lastView = getChildAt(aviableLastViewIndex);
                            if (lastView != null && lastView.getVisibility() != View.GONE) {
                                left = childLefts.remove(lastView);
                                childTops.remove(lastView);
                                aviableLastViewIndex--;

                                if (left == 0) {
                                    break;
                                }
                            } else {
                                aviableLastViewIndex--;
                            }
                        }

                        // 添加appendView
                        if (appendView != null) {
                            childLefts.put(appendView, left);
                            childTops.put(appendView, top);
                            left = left + appendViewWidth + labelColumnSpace;
                            appendWasAdded = true;
                        }

                        // 添加foldView
                        if (foldButton != null) {
                            childLefts.put(foldButton, left);
                            childTops.put(foldButton, top);
                            left = left + foldButtonWidth + labelColumnSpace;
                            foldButtonWasAdded = true;
                        }
                    }

                    break;
                }
            }

            childLefts.put(child, left);
            childTops.put(child, top);
            left += child.getMeasuredWidth() + labelColumnSpace;

            aviableLastViewIndex = i;
        }

        // 添加appendView
        if (!appendWasAdded && appendView != null) {
            // Placed after the labels when the overflow path did not place it, wrapping to a new
            // row if it does not fit; that wrap also counts toward n.
            if (left != 0 && left + appendViewWidth > parentAvailableWidth) {
                top += labelLineHeight + labelRowSpace;
                n++;
                left = 0;
            }
            childLefts.put(appendView, left);
            childTops.put(appendView, top);
            left += appendViewWidth + labelColumnSpace;
        }

        // 添加foldView
        if (!foldButtonWasAdded && n > foldLines - 1 && foldButton != null) {
            // Without an overflow, the fold button is placed only when more than foldLines rows
            // were used, which lets an uncapped layout be folded again; with 2 lines it appears
            // once n reaches 2.
            if (left != 0 && left + foldButtonWidth > parentAvailableWidth) {
                top += labelLineHeight + labelRowSpace;
                left = 0;
            }
            childLefts.put(foldButton, left);
            childTops.put(foldButton, top);
        }

        // set fold button visibility base on contained left-top position.
        if (foldButton != null) {
            foldButton.setVisibility((childLefts.containsKey(foldButton)
                    && childTops.containsKey(foldButton))
                    ? View.VISIBLE : View.GONE);
        }

        // measure self
        int innerHeight = top + labelLineHeight;

        // Height is the content height (top + labelLineHeight), capped at the available height
        // under AT_MOST, equal to the available height under EXACTLY, and the content height
        // otherwise. Width is always the available width plus padding. Example: three rows of 30
        // with row space 8 give top 76 and a content height of 106.
        if (innerHeight > parentAvailableHeight && mode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(parentAvailableWidth + getPaddingLeft() + getPaddingRight(),
                    parentAvailableHeight + getPaddingTop() + getPaddingBottom());
        } else if (mode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(parentAvailableWidth + getPaddingLeft() + getPaddingRight(),
                    parentAvailableHeight + getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(parentAvailableWidth + getPaddingLeft() + getPaddingRight(),
                    innerHeight + getPaddingTop() + getPaddingBottom());
        }
    }

    /**
     * 设置在标签后面的view
     *
     * @param view
     */
    public void setAppendView(View view) {
        // The current append view is removed either way. A non-null view takes its place after the
        // fold button, so getLabelChildCount excludes it.
        removeView(appendView);
        if (view != null) {
            super.addView(view);
        }
        this.appendView = view;
    }
}
