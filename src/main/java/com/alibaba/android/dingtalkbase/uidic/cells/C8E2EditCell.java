/*
 * Builds a row with an optional clickable left image, an optional title, and an editable text
 * field, cell_content, after them. The setters and getEditText act through the shared helper on
 * those views. onMeasure measures the image, then the title, then the field, passing the running
 * width total to each call. onLayout places them left to right in the same order, and
 * applyCustomAttributes reads image, title and edit-field settings from XML.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.R;

public class C8E2EditCell extends BaseCell {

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
     * Applied from XML only when editMaxLen is declared.
     */
    public void setEditTextMaxLen(int len) {
        helper.setMaxLength(R.id.cell_content, len);
    }

    public void setContentTextStyle(int textAppearance, int style) {
        helper.setTextStyle(R.id.cell_content, textAppearance, style);
    }

    /**
     * The cast is unchecked, so cell_left_image must be an ImageView in the layout.
     */
    public void setLeftImageSize(Cell.ImageSize size) {
        helper.setImageSize((ImageView) findCellView(R.id.cell_left_image), size);
    }

    /**
     * A resource id, url and list parent are all handed to the helper; the XML path passes
     * resource id 0 when leftImage is absent, with a null url and a null parent.
     */
    public void setLeftImageOrUrl(int resId, String url, AbsListView parent) {
        helper.setImageOrUrl(R.id.cell_left_image, resId, url, parent);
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
     * Reads the field's current contents back through the helper.
     */
    public String getEditText() {
        return helper.getEditTextString(R.id.cell_content);
    }

    /**
     * Attaches the listener to the left image view only; taps elsewhere in the row are not routed
     * here.
     */
    public void setLeftImageOnClickListener(View.OnClickListener listener) {
        helper.setOnClick(R.id.cell_left_image, listener);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c8e2;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C8E2EditCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right: each visible one is laid out at the current inset and
        // then advances it by its measured width.
        int drawableLeft = getPaddingLeft();
        View leftImage = findCellView(R.id.cell_left_image);
        if (leftImage.getVisibility() != GONE) {
            layoutChild(leftImage, drawableLeft, getCenteredOffset(leftImage
                    .getMeasuredHeight()));
            drawableLeft += getMeasuredChildWidth(leftImage);
        }

        View title = findCellView(R.id.cell_title);
        if (title.getVisibility() != GONE) {
            layoutChild(title, drawableLeft, getCenteredOffset(title
                    .getMeasuredHeight()));
            drawableLeft += getMeasuredChildWidth(title);
        }

        // Reads the title's left edge after the title has been placed, so the coordinate reflects
        // this pass; the field's position does not affect it.
        setContentCoordinate(title.getLeft());

        View content = findCellView(R.id.cell_content);
        if (content.getVisibility() != GONE) {
            // The field begins after the image and title widths; with a left padding of 32, a
            // 48-wide image and a 120-wide title, it starts at 200.
            layoutChild(content, drawableLeft, getCenteredOffset(content
                    .getMeasuredHeight()));
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The image width starts the running total, and each later call receives it as the width
        // already used.
        Cell.Size leftImageSize = measureChildSize(findCellView(R.id.cell_left_image), widthMeasureSpec, 0, heightMeasureSpec, 0);
        int contentWidth = leftImageSize.getWidth();

        Cell.Size titleSize = measureChildSize(findCellView(R.id.cell_title), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);

        contentWidth += titleSize.getWidth();


        int leftImageHeight = leftImageSize.getHeight();
        int titleHeight = titleSize.getHeight();
        // The field is measured last, against the combined width of the image and title.
        int contentHeight2 = measureChildSize(findCellView(R.id.cell_content), widthMeasureSpec, contentWidth, heightMeasureSpec, 0).getHeight();

        // Height is the tallest of image, title and field, plus vertical padding; width is always
        // taken from the spec.
        int contentHeight = Math.max(Math.max(leftImageHeight, titleHeight),
                contentHeight2) + getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray a) {
        // The image size is changed only when imageSize is declared in XML.
        if (a.hasValue(R.styleable.C8E2EditCell_imageSize)) {
            this.setLeftImageSize(Cell.ImageSize.fromValue(a.getInt(R.styleable.C8E2EditCell_imageSize, 0)));
        }
        setLeftImageOrUrl(a.getResourceId(R.styleable.C8E2EditCell_leftImage, 0), null, null);
        int titleLeft = a.getResourceId(R.styleable.C8E2EditCell_drawableLeftTitle, 0);
        int titleRight = a.getResourceId(R.styleable.C8E2EditCell_drawableRightTitle, 0);
        helper.setTextSizePx(R.id.cell_title, a.getDimension(R.styleable.C8E2EditCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, a.getColorStateList(R.styleable.C8E2EditCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, a.getString(R.styleable.C8E2EditCell_title));
        helper.setDrawables(R.id.cell_title, titleLeft, titleRight);

        // -1 is the fallback passed when editSize is absent.
        helper.setEditTextSizePx(R.id.cell_content, a.getDimension(R.styleable.C8E2EditCell_editSize, -1));
        helper.setEditTextColorList(R.id.cell_content, a.getColorStateList(R.styleable.C8E2EditCell_editColor));
        helper.setText(R.id.cell_content, a.getString(R.styleable.C8E2EditCell_editText));

        if (a.hasValue(R.styleable.C8E2EditCell_editMaxLen)) {
            // The length is read with getDimension and truncated to int before being applied.
            setEditTextMaxLen((int) a.getDimension(R.styleable.C8E2EditCell_editMaxLen, 0));
        }

        helper.setHint(R.id.cell_content, a.getString(R.styleable.C8E2EditCell_hint));
        helper.setHintColorList(R.id.cell_content, a.getColorStateList(R.styleable.C8E2EditCell_hintColor));
    }

    /**
     * All three constructors only forward to BaseCell.
     */
    public C8E2EditCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C8E2EditCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public C8E2EditCell(Context context) {
        super(context);
    }
}
