/*
 * Builds a row with an optional title on the left and an editable text field, cell_content,
 * filling the space after it. The setters and getEditText all go through the shared helper on
 * those two views. onMeasure gives the field the title's width as already used, and onLayout
 * places the field right after the title. applyCustomAttributes reads title styling, edit-field
 * text, colour, size, hint and an optional maximum length from XML.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;

public class C8E1EditCell extends BaseCell {

    /**
     * Replaces the field's text through the helper; getEditText reads it back from the same view.
     */
    public void setEditText(String text) {
        helper.setText(R.id.cell_content, text);
    }

    public void setEditHint(String hint) {
        helper.setHint(R.id.cell_content, hint);
    }


    public void setEditHintColor(int color) {
        helper.setHintColor(R.id.cell_content, color);
    }

    /**
     * Applied from XML only when editMaxLen is declared; otherwise this is the only path that sets
     * a limit.
     */
    public void setEditTextMaxLen(int len) {
        helper.setMaxLength(R.id.cell_content, len);
    }
    public void setContentTextStyle(int textAppearance, int style) {
        helper.setTextStyle(R.id.cell_content, textAppearance, style);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    public void setTitleTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_title, size, color);
    }

    public void setTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setEditOnFocusChangeListener(View.OnFocusChangeListener listener) {
        helper.setOnFocus(R.id.cell_content, listener);
    }

    /**
     * Returns whatever the helper reads from cell_content, so it reflects the user's current input
     * rather than the last value set.
     */
    public String getEditText() {
        return helper.getEditTextString(R.id.cell_content);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c8e1;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C8E1EditCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The title is placed at the left padding and advances the inset by its width; the field
        // then starts at that inset, or at the padding if the title is GONE.
        int drawableLeft = getPaddingLeft();

        View title = findCellView(R.id.cell_title);
        if (title.getVisibility() != GONE) {
            layoutChild(title, drawableLeft, getCenteredOffset(title
                    .getMeasuredHeight()));
            drawableLeft += getMeasuredChildWidth(title);
        }

        View content = findCellView(R.id.cell_content);
        if (content.getVisibility() != GONE) {
            layoutChild(content, drawableLeft, getCenteredOffset(content
                    .getMeasuredHeight()));
        }
        // The content coordinate is always the left padding here, not the title's edge as in the
        // image cells.
        setContentCoordinate(getPaddingLeft());
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Cell.Size titleSize = measureChildSize(findCellView(R.id.cell_title), widthMeasureSpec, 0, heightMeasureSpec, 0);

        // The title's width is passed as the used width, so the field is measured against whatever
        // the title has left.
        int contentTitleHeight = measureChildHeight(findCellView(R.id.cell_content), widthMeasureSpec, titleSize.getWidth(), heightMeasureSpec, 0);
        int titleHeight = titleSize.getHeight();

        // Row height is the taller of field and title plus vertical padding; width is always the
        // spec size.
        int contentHeight = Math.max(contentTitleHeight, titleHeight) + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray a) {
        int titleLeft = a.getResourceId(R.styleable.C8E1EditCell_drawableLeftTitle, 0);
        int titleRight = a.getResourceId(R.styleable.C8E1EditCell_drawableRightTitle, 0);
        helper.setTextSizePx(R.id.cell_title, a.getDimension(R.styleable.C8E1EditCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, a.getColorStateList(R.styleable.C8E1EditCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, a.getString(R.styleable.C8E1EditCell_title));
        helper.setDrawables(R.id.cell_title, titleLeft, titleRight);

        // Field size and colours go through the edit-specific helper calls; -1 is the fallback
        // when editSize is absent.
        helper.setEditTextSizePx(R.id.cell_content, a.getDimension(R.styleable.C8E1EditCell_editSize, -1));
        helper.setEditTextColorList(R.id.cell_content, a.getColorStateList(R.styleable.C8E1EditCell_editColor));
        helper.setText(R.id.cell_content, a.getString(R.styleable.C8E1EditCell_editText));

        if (a.hasValue(R.styleable.C8E1EditCell_editMaxLen)) {
            // The length is read with getDimension and truncated to int before being applied.
            setEditTextMaxLen((int) a.getDimension(R.styleable.C8E1EditCell_editMaxLen, 0));
        }

        helper.setHint(R.id.cell_content, a.getString(R.styleable.C8E1EditCell_hint));
        helper.setHintColorList(R.id.cell_content, a.getColorStateList(R.styleable.C8E1EditCell_hintColor));
    }

    /**
     * All three constructors only forward to BaseCell.
     */
    public C8E1EditCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C8E1EditCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public C8E1EditCell(Context context) {
        super(context);
    }
}
