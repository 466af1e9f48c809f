/*
 * Lays out a checkable list row: a check box and a title on the left, and from the right edge
 * inward a right image, an indicator and a content text. Setters and applyCustomAttributes fill
 * text and the right image through the inherited helper. onMeasure measures the right-hand group,
 * then content and check box widths, then the title with all width used so far; onLayout places
 * the right group inward from the right padding and the check box, then the title, outward from
 * the left padding, each centered vertically.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;

/**
 * CheckBox + Title + Content + 右侧图像 •Title / Content 可以横向并存 ◦Title - Content
 */
public class C5C1CheckableTextCell extends CheckableCell {

    public C5C1CheckableTextCell(Context context) {
        super(context);
    }

    public C5C1CheckableTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C5C1CheckableTextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    /**
     * Hands the helper a local resource, a URL and the list view used as loader;
     * applyCustomAttributes calls the same helper with only the XML resource id, 0 when absent.
     */
    public void loadRightImage(int localResource, String imageHref, AbsListView imgloader) {
        helper.setImageOrUrl(R.id.cell_right_image, localResource, imageHref, imgloader);
    }

    public void setTitleMargin(int start, int end) {
        helper.setDrawables(R.id.cell_title, start, end);
    }

    public void setTitleDrawables(int start, int end) {
        helper.setDrawables(R.id.cell_title, start, end);
    }

    /**
     * Forwards start and end to helper.setTextSizeAndColor for the content text.
     */
    public void setContentPadding(int start, int end) {
        helper.setTextSizeAndColor(R.id.cell_content, start, end);
    }

    public void setTitlePadding(int start, int end) {
        helper.setTextSizeAndColor(R.id.cell_title, start, end);
    }

    @Override
    public int getLayout() {
        // The layout must provide the right image, indicator, content, check box and title ids,
        // since onMeasure and onLayout use every findCellView result directly.
        return R.layout.layout_cell_c5c1;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C5C1CheckableTextCell;
    }

    @Override
    public void applyCustomAttributes(TypedArray ta) {
        // TextView
        int titleLtd = ta.getResourceId(R.styleable.C5C1CheckableTextCell_drawableLeftTitle, 0);
        int titleRtd = ta.getResourceId(R.styleable.C5C1CheckableTextCell_drawableRightTitle, 0);
        // A missing size yields -1 and a missing color or string yields null; these reach the
        // helper as they are.
        helper.setTextSizePx(R.id.cell_title, ta.getDimension(R.styleable.C5C1CheckableTextCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, ta.getColorStateList(R.styleable.C5C1CheckableTextCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, ta.getString(R.styleable.C5C1CheckableTextCell_title));
        helper.setDrawables(R.id.cell_title, titleLtd, titleRtd);

        int contentLtd = ta.getResourceId(R.styleable.C5C1CheckableTextCell_drawableLeftContent, 0);
        int contentRtd = ta.getResourceId(R.styleable.C5C1CheckableTextCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, ta.getDimension(R.styleable.C5C1CheckableTextCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, ta.getColorStateList(R.styleable.C5C1CheckableTextCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, ta.getString(R.styleable.C5C1CheckableTextCell_content));
        helper.setDrawables(R.id.cell_content, contentLtd, contentRtd);

        // right image
        helper.setImageOrUrl(R.id.cell_right_image, ta.getResourceId(R.styleable.C5C1CheckableTextCell_rightImage, 0), null, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // right image + indicator
        final View rightImage = findCellView(R.id.cell_right_image);
        int usedWidth = 0;
        int usedHeight = 0;

        // usedWidth gathers the right image, indicator, content and check box widths in that
        // order, so the title, measured last, is told about all of them.
        Cell.Size size = measureChildSize(rightImage, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);
        usedWidth += size.getWidth();
        usedHeight = Math.max(usedHeight, size.getHeight());

        final View indicator = findCellView(R.id.cell_indicator);
        size = measureChildSize(indicator, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);
        usedWidth += size.getWidth();
        usedHeight = Math.max(usedHeight, size.getHeight());

        // content
        final View content = findCellView(R.id.cell_content);
        usedWidth += measureChildWidth(content, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);

        // checkbox
        final View checkBox = findCellView(R.id.cell_checkbox);
        // The check box adds width only; neither its height nor the content's enters usedHeight.
        usedWidth += measureChildWidth(checkBox, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);

        // title
        final View title = findCellView(R.id.cell_title);
        // Height is the tallest of right image, indicator and title, and top and bottom padding
        // are then added.
        usedHeight = Math.max(usedHeight, measureChildHeight(title, widthMeasureSpec, usedWidth, heightMeasureSpec, 0));

        // add padding
        usedHeight += getPaddingTop();
        usedHeight += getPaddingBottom();

        // set measured size
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), usedHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // right image + indicator + content
        int usedWidth = getPaddingRight();
        // Each visible right-side child goes at x = r - l - usedWidth with its own width already
        // added; for width 720, padding 32 and a 48px image, x = 640, while a GONE child adds
        // nothing.
        final View rightImage = findCellView(R.id.cell_right_image);
        if (rightImage.getVisibility() != View.GONE) {
            usedWidth += getMeasuredChildWidth(rightImage);
            layoutChild(rightImage, r - l - usedWidth, getCenteredOffset(rightImage.getMeasuredHeight()));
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

        // layout ltr

        usedWidth = getPaddingLeft();
        // checkbox
        final View checkBox = findCellView(R.id.cell_checkbox);
        // The check box is placed at the left padding first and its width then advances usedWidth,
        // so the title starts right after it, or at the padding when the check box is GONE.
        if (checkBox.getVisibility() != View.GONE) {
            layoutChild(checkBox, usedWidth, getCenteredOffset(checkBox.getMeasuredHeight()));
            usedWidth += getMeasuredChildWidth(checkBox);
        }

        final View title = findCellView(R.id.cell_title);
        int y = 0;
        if (title.getVisibility() != View.GONE) {
            y = getCenteredOffset(title.getMeasuredHeight());
            layoutChild(title, usedWidth, y);
        }

        // Reports the title's left edge, the left padding plus any visible check box width, to the
        // base class.
        setContentCoordinate(title.getLeft());
    }

}
