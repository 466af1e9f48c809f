/*
 * Lays out a single-line row cell with an optional left image followed by a title on the left and,
 * from the right edge inward, a right image, an indicator and a content view. onMeasure sizes the
 * left image, right image, indicator, content and title in that order, passing the running width
 * along, and makes the height the tallest child plus vertical padding. onLayout reuses those
 * measurements to stack the right-side children leftward from the right padding, then places the
 * title after the left image. Children are reached by id through the inherited helper or
 * findCellView, and XML attributes come from the C1T1TextCell styleable.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;

public class C1T1TextCell extends BaseCell {

    public C1T1TextCell(Context context) {
        super(context);
    }

    public C1T1TextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C1T1TextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes a resource id, a URL and the list view to the helper. No XML attribute sets the left
     * image, so this is the only way to fill it in this class.
     */
    public void loadLeftImage(int id, String url, AbsListView listView) {
        helper.setImageOrUrl(R.id.cell_left_image, id, url, listView);
    }

    public void loadRightImage(int id, String url, AbsListView listView) {
        helper.setImageOrUrl(R.id.cell_right_image, id, url, listView);
    }

    public void setTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    /**
     * Changes only left and right padding; the title's top and bottom padding are read back and
     * kept.
     */
    public void setTitlePadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_title;
        View view = this.findCellView(id);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c1t1;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C1T1TextCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // leftPadding holds the width used from the right edge. Example: width 360, right padding
        // 12 and a 32-wide right image give leftPadding 44 and x 316; a 20-wide indicator then
        // raises leftPadding to 64 and gets x 296.
        int leftPadding = this.getPaddingRight();
        View rightImage = this.findCellView(R.id.cell_right_image);
        if (rightImage.getVisibility() != View.GONE) {
            leftPadding += getMeasuredChildWidth(rightImage);
            int left = r - l - leftPadding;
            int top = getCenteredOffset(rightImage.getMeasuredHeight());
            layoutChild(rightImage, left, top);
        }

        View indicator = this.findCellView(R.id.cell_indicator);
        if (indicator.getVisibility() != View.GONE) {
            leftPadding += getMeasuredChildWidth(indicator);
            int left = r - l - leftPadding;
            int top = getCenteredOffset(indicator.getMeasuredHeight());
            layoutChild(indicator, left, top);
        }

        View content = this.findCellView(R.id.cell_content);
        if (content.getVisibility() != View.GONE) {
            // Content is placed left of the indicator without advancing leftPadding: content 80
            // wide gets x = 360 - (80 + 64) = 216.
            int left = r - l - (getMeasuredChildWidth(content) + leftPadding);
            int top = this.getCenteredOffset(content.getMeasuredHeight());
            layoutChild(content, left, top);
        }

        // leftPadding is reused as the title's x: it restarts at the left padding and grows by the
        // left image's width. With padding 16 and a 48-wide image the title sits at 64, or at 16
        // if the image is GONE.
        leftPadding = this.getPaddingLeft();
        View leftImage = this.findCellView(R.id.cell_left_image);
        if (leftImage.getVisibility() != View.GONE) {
            leftPadding += getMeasuredChildWidth(leftImage);
            int top = getCenteredOffset(leftImage.getMeasuredHeight());
            // The left image always starts at the left padding, not at leftPadding.
            layoutChild(leftImage, getPaddingLeft(), top);
        }

        View title = this.findCellView(R.id.cell_title);
        if (title.getVisibility() != View.GONE) {
            // With no subtitle in this cell, the title is offset by its own height alone.
            int top = getCenteredOffset(title.getMeasuredHeight());
            layoutChild(title, leftPadding, top);
        }


        // Runs after all children are placed, passing the left padding.
        setContentCoordinate(getPaddingLeft());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int leftWidth = 0;
        int leftHeight = 0;

        View leftImage = this.findCellView(R.id.cell_left_image);
        // Each measurement receives the width used so far as its fourth argument, so the title,
        // measured last, is measured against the combined width of every other child.
        Cell.Size leftImageSize = measureChildSize(leftImage, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftWidth = leftImageSize.getWidth();
        leftHeight = leftImageSize.getHeight();

        View rightImage = this.findCellView(R.id.cell_right_image);
        Cell.Size rightImageSize = measureChildSize(rightImage, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftWidth += rightImageSize.getWidth();
        leftHeight = Math.max(leftHeight, rightImageSize.getHeight());

        View indicator = this.findCellView(R.id.cell_indicator);
        Cell.Size indicatorSize = measureChildSize(indicator, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftWidth += indicatorSize.getWidth();
        leftHeight = Math.max(leftHeight, indicatorSize.getHeight());

        View content = this.findCellView(R.id.cell_content);
        // Content adds only its width; its height is left out of the cell height.
        leftWidth += this.measureChildWidth(content, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);

        View title = this.findCellView(R.id.cell_title);
        // the indicator's size object is reused to hold the title height
        indicatorSize.height = this.measureChildHeight(title, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        // The cell is as tall as the tallest of the left image, right image, indicator and title.
        // Example: heights 48, 32, 20 and 24 give 48, and 8 + 8 padding make 64.
        leftHeight = Math.max(leftHeight, indicatorSize.height);

        leftHeight += getPaddingTop();
        leftHeight += getPaddingBottom();
        // The width is the spec's size regardless of its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), leftHeight);

    }

    @Override
    public void applyCustomAttributes(TypedArray attributes) {
        // Absent attributes fall back to resource id 0 and text size -1f, and these values are
        // passed to the helper as they are.
        int leftIdTitle = attributes.getResourceId(R.styleable.C1T1TextCell_drawableLeftTitle, 0);
        int rightIdTitle = attributes.getResourceId(R.styleable.C1T1TextCell_drawableRightTitle, 0);
        int id = R.id.cell_title;
        helper.setTextSizePx(id, attributes.getDimension(R.styleable.C1T1TextCell_titleSize, -1f));
        helper.setTextColorList(id, attributes.getColorStateList(R.styleable.C1T1TextCell_titleColor));
        helper.setTextOrHide(id, attributes.getString(R.styleable.C1T1TextCell_title));
        helper.setDrawables(id, leftIdTitle, rightIdTitle);

        int leftId = attributes.getResourceId(R.styleable.C1T1TextCell_drawableLeftContent, 0);
        int rightId = attributes.getResourceId(R.styleable.C1T1TextCell_drawableRightContent, 0);
        id = R.id.cell_content;
        helper.setTextSizePx(id, attributes.getDimension(R.styleable.C1T1TextCell_contentSize, -1f));
        helper.setTextColorList(id, attributes.getColorStateList(R.styleable.C1T1TextCell_contentColor));
        helper.setTextOrHide(id, attributes.getString(R.styleable.C1T1TextCell_content));
        helper.setDrawables(id, leftId, rightId);

        id = R.id.cell_right_image;
        int res = attributes.getResourceId(R.styleable.C1T1TextCell_rightImage, 0);
        // The right image is set from a resource id only, with a null URL and a null list view.
        helper.setImageOrUrl(id, res, null, null);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    /**
     * 根据资源ID设置标题栏的图标
     */
    public void setTitleDrawableIds(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setContentPadding(int paddingLeft, int paddingRight) {
        // Keeps the content view's vertical padding and replaces only the horizontal padding.
        View view = this.findCellView(R.id.cell_content);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

}
