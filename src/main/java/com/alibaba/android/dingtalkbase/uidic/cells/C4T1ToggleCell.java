/*
 * Lays out a list row with a title on the left and, from the right edge inward, a toggle button,
 * an indicator and a content text. Text setters and applyCustomAttributes configure the title and
 * content through the inherited helper, while the toggle methods look up the ToggleButton by id
 * and act on it directly, so its checked state lives in that view. onMeasure measures the
 * right-hand group first and then the title; onLayout places the right group inward from the right
 * padding and the title at the left padding, each centered vertically.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.R;

/**
 * Title + Content + Toggle •Title / Content 可以横向并存 ◦Title - Content
 */
public class C4T1ToggleCell extends BaseCell {

    public C4T1ToggleCell(Context context) {
        super(context);
    }

    public C4T1ToggleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C4T1ToggleCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setTitle(String title) {
        // The title also becomes the toggle's content description, so accessibility services name
        // the switch by this row's text; applyCustomAttributes does the same with the XML title.
        helper.setTextOrHide(R.id.cell_title, title);
        final ToggleButton toggle = (ToggleButton) findCellView(R.id.cell_toggle);
        toggle.setContentDescription(title);
    }

    public void setTitleMargin(int start, int end) {
        helper.setDrawables(R.id.cell_title, start, end);
    }

    public void setTitleDrawables(int start, int end) {
        helper.setDrawables(R.id.cell_title, start, end);
    }

    public void setContentPadding(int start, int end) {
        helper.setTextSizeAndColor(R.id.cell_content, start, end);
    }

    public void setTitlePadding(int start, int end) {
        helper.setTextSizeAndColor(R.id.cell_title, start, end);
    }


    /*--------------------toggle-----------------------*/

    public void setToggleChecked(boolean checked) {
        // Each toggle method repeats the findCellView lookup and cast; the cast throws
        // ClassCastException if cell_toggle is not a ToggleButton.
        final ToggleButton toggle = (ToggleButton) findCellView(R.id.cell_toggle);
        toggle.setChecked(checked);
    }

    public void setToggleEnabled(boolean enable) {
        final ToggleButton toggle = (ToggleButton) findCellView(R.id.cell_toggle);
        toggle.setEnabled(enable);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // The listener also runs when setToggleChecked changes the state, not only when the user
        // taps the toggle.
        final ToggleButton toggle = (ToggleButton) findCellView(R.id.cell_toggle);
        toggle.setOnCheckedChangeListener(listener);
    }

    public boolean isToggleChecked() {
        final ToggleButton toggle = (ToggleButton) findCellView(R.id.cell_toggle);
        return toggle.isChecked();
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c4t1;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C4T1ToggleCell;
    }

    @Override
    public void applyCustomAttributes(TypedArray ta) {
        // TextView
        int titleLtd = ta.getResourceId(R.styleable.C4T1ToggleCell_drawableLeftTitle, 0);
        int titleRtd = ta.getResourceId(R.styleable.C4T1ToggleCell_drawableRightTitle, 0);
        // A missing size yields -1 and a missing color or text yields null before reaching the
        // helper.
        helper.setTextSizePx(R.id.cell_title, ta.getDimension(R.styleable.C4T1ToggleCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, ta.getColorStateList(R.styleable.C4T1ToggleCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, ta.getString(R.styleable.C4T1ToggleCell_title));
        helper.setDrawables(R.id.cell_title, titleLtd, titleRtd);

        int contentLtd = ta.getResourceId(R.styleable.C4T1ToggleCell_drawableLeftContent, 0);
        int contentRtd = ta.getResourceId(R.styleable.C4T1ToggleCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, ta.getDimension(R.styleable.C4T1ToggleCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, ta.getColorStateList(R.styleable.C4T1ToggleCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, ta.getString(R.styleable.C4T1ToggleCell_content));
        helper.setDrawables(R.id.cell_content, contentLtd, contentRtd);

        final ToggleButton toggle = (ToggleButton) findCellView(R.id.cell_toggle);
        // checked defaults to false when absent, and the description reads the title attribute
        // again, null when missing.
        toggle.setChecked(ta.getBoolean(R.styleable.C4T1ToggleCell_checked, false));
        toggle.setContentDescription(ta.getString(R.styleable.C4T1ToggleCell_title));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // toggle + indicator
        final View toggle = findCellView(R.id.cell_toggle);
        int usedWidth = 0;
        int usedHeight = 0;
        // usedWidth grows with the toggle, indicator and content, and is passed on so the title,
        // measured last, is told about the width taken on its right.
        Cell.Size size = measureChildSize(toggle, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);
        usedWidth += size.getWidth();
        usedHeight = Math.max(usedHeight, size.getHeight());

        final View indicator = findCellView(R.id.cell_indicator);
        size = measureChildSize(indicator, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);
        usedWidth += size.getWidth();
        usedHeight = Math.max(usedHeight, size.getHeight());

        // content
        final View content = findCellView(R.id.cell_content);
        // Content adds width only; its height is not part of usedHeight.
        usedWidth += measureChildWidth(content, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);

        // title; its height is also stored in size
        final View title = findCellView(R.id.cell_title);
        // Row height is the largest of the toggle, indicator and title heights, then vertical
        // padding is added below.
        usedHeight = Math.max(usedHeight, size.height = measureChildHeight(title, widthMeasureSpec, usedWidth, heightMeasureSpec, 0));

        // add padding
        usedHeight += getPaddingTop();
        usedHeight += getPaddingBottom();

        // set measured size
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), usedHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // right toggle + indicator + content
        int usedWidth = getPaddingRight();
        // Each visible child goes at x = r - l - usedWidth after its own width is added; for width
        // 720, right padding 32 and a 100px toggle that is 588, and a 24px indicator then sits at
        // 564.
        final View toggle = findCellView(R.id.cell_toggle);
        if (toggle.getVisibility() != View.GONE) {
            usedWidth += getMeasuredChildWidth(toggle);
            layoutChild(toggle, r - l - usedWidth, getCenteredOffset(toggle.getMeasuredHeight()));
        }

        final View indicator = findCellView(R.id.cell_indicator);
        if (indicator.getVisibility() != View.GONE) {
            usedWidth += getMeasuredChildWidth(indicator);
            layoutChild(indicator, r - l - usedWidth, getCenteredOffset(indicator.getMeasuredHeight()));
        }

        final View content = findCellView(R.id.cell_content);
        if (content.getVisibility() != View.GONE) {
            usedWidth += getMeasuredChildWidth(content);
            layoutChild(content, r - l - usedWidth, getCenteredOffset(content.getMeasuredHeight()));
        }

        // layout left
        int left = getPaddingLeft();
        final View title = findCellView(R.id.cell_title);
        int y = 0;
        // A GONE title is not placed; otherwise it sits at the left padding, centered vertically.
        if (title.getVisibility() != View.GONE) {
            y = getCenteredOffset(title.getMeasuredHeight());
            layoutChild(title, left, y);
        }

        // Reports the left padding, which is where the title starts since nothing precedes it on
        // the left.
        setContentCoordinate(getPaddingLeft());
    }
}
