/*
 * Lays out a row cell with a title over a subtitle at the left padding and, from the right edge
 * inward, a right image, an indicator and a content image. onMeasure measures those three images
 * in that order with the running width, then the title and subtitle against the total. It takes
 * the tallest of the images and the title-plus-subtitle stack and adds vertical padding. onLayout
 * then uses those measured sizes to stack the images leftward from the right padding and to place
 * the title block. Images come from resource ids or URLs through the inherited helper, and
 * applyCustomAttributes reads titles and both images from the C1T4TextCell styleable.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;

public class C1T4TextCell extends BaseCell {

    public C1T4TextCell(Context context) {
        super(context);
    }

    public C1T4TextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C1T4TextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards a resource id, a URL and the list view to the helper for the content image.
     */
    public void loadContentImage(int id, String url, AbsListView listView) {
        helper.setImageOrUrl(R.id.cell_content_image, id, url, listView);
    }

    public void loadRightImage(int id, String url, AbsListView listView) {
        helper.setImageOrUrl(R.id.cell_right_image, id, url, listView);
    }


    public void setSubTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_subTitle, left, right);
    }

    /**
     * Keeps the subtitle's top and bottom padding and replaces only left and right.
     */
    public void setSubTitlePadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_subTitle;
        View view = this.findCellView(id);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    public void setTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setTitlePadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_title;
        View view = this.findCellView(id);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c1t4;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C1T4TextCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // leftPadding accumulates width from the right edge. Example: width 400, right padding 16
        // and a 40-wide right image give x 344. A 24-wide indicator then raises leftPadding to 80
        // and gets x 320.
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

        // The variable named content holds cell_content_image. Its x is width minus (image width +
        // leftPadding), so a 48-wide image gets 400 - 128 = 272, and leftPadding is not advanced.
        View content = this.findCellView(R.id.cell_content_image);
        if (content.getVisibility() != View.GONE) {
            int left = r - l - (getMeasuredChildWidth(content) + leftPadding);
            int top = this.getCenteredOffset(content.getMeasuredHeight());
            layoutChild(content, left, top);
        }

        View title = this.findCellView(R.id.cell_title);
        View subTitle = this.findCellView(R.id.cell_subTitle);
        // With the subtitle GONE, the title alone uses getCenteredOffset. Otherwise title and
        // subtitle form one block at half the leftover height: (100 - 30 - 20) >> 1 = 25.
        int top = subTitle.getVisibility() == View.GONE ? getCenteredOffset(title.getMeasuredHeight()) :
                (getMeasuredHeight() - getMeasuredChildHeight(title) - getMeasuredChildHeight(subTitle)) >> 1;

        if (title.getVisibility() != View.GONE) {
            int left = getPaddingLeft();
            layoutChild(title, left, top);
        }

        if (subTitle.getVisibility() != View.GONE) {
            int left = getPaddingLeft();
            // The subtitle is placed below the title by the title's measured height, e.g. 25 + 30
            // = 55.
            top += getMeasuredChildHeight(title);
            layoutChild(subTitle, left, top);
        }

        // Called once every visible child is placed, passing the left padding.
        setContentCoordinate(getPaddingLeft());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int leftWidth = 0;
        int leftHeight = 0;

        View rightImage = this.findCellView(R.id.cell_right_image);
        // Measurement goes right to left, each call receiving the width already used, so the title
        // and subtitle are measured against all three images.
        Cell.Size rightImageSize = measureChildSize(rightImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        leftWidth = rightImageSize.getWidth();
        leftHeight = rightImageSize.getHeight();

        View indicator = this.findCellView(R.id.cell_indicator);
        Cell.Size indicatorSize = measureChildSize(indicator, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftWidth += indicatorSize.getWidth();
        leftHeight = Math.max(leftHeight, indicatorSize.getHeight());

        View content = this.findCellView(R.id.cell_content_image);
        // The content image contributes both its width and its height, so a tall image can set the
        // cell height.
        Cell.Size contentSize = measureChildSize(content, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftWidth += contentSize.getWidth();
        leftHeight = Math.max(leftHeight, contentSize.getHeight());

        View title = this.findCellView(R.id.cell_title);
        View subTitle = this.findCellView(R.id.cell_subTitle);
        // The subtitle gets the title height as its last argument, and their sum is compared with
        // the tallest image.
        int height = this.measureChildHeight(title, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftHeight = Math.max(leftHeight, height +
                this.measureChildHeight(subTitle, widthMeasureSpec, leftWidth, heightMeasureSpec, height));

        // Example: images 40, 24 and 56 high against title 30 plus subtitle 20 give 56; adding 12
        // top and 12 bottom padding gives 80.
        leftHeight += getPaddingTop();
        leftHeight += getPaddingBottom();
        // The width comes from the spec's size regardless of its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), leftHeight);

    }

    @Override
    public void applyCustomAttributes(TypedArray attributes) {
        int leftIdTitle = attributes.getResourceId(R.styleable.C1T4TextCell_drawableLeftTitle, 0);
        int rightIdTitle = attributes.getResourceId(R.styleable.C1T4TextCell_drawableRightTitle, 0);
        int id = R.id.cell_title;
        // Absent attributes fall back to resource id 0 and text size -1f, which are handed to the
        // helper unchanged.
        helper.setTextSizePx(id, attributes.getDimension(R.styleable.C1T4TextCell_titleSize, -1f));
        helper.setTextColorList(id, attributes.getColorStateList(R.styleable.C1T4TextCell_titleColor));
        helper.setTextOrHide(id, attributes.getString(R.styleable.C1T4TextCell_title));
        helper.setDrawables(id, leftIdTitle, rightIdTitle);

        int leftIdSub = attributes.getResourceId(R.styleable.C1T4TextCell_drawableLeftSubTitle, 0);
        int rightIdSub = attributes.getResourceId(R.styleable.C1T4TextCell_drawableRightSubTitle, 0);
        id = R.id.cell_subTitle;
        helper.setTextSizePx(id, attributes.getDimension(R.styleable.C1T4TextCell_subTitleSize, -1f));
        helper.setTextColorList(id, attributes.getColorStateList(R.styleable.C1T4TextCell_subTitleColor));
        helper.setTextOrHide(id, attributes.getString(R.styleable.C1T4TextCell_subTitle));
        helper.setDrawables(id, leftIdSub, rightIdSub);

        // Both images are set from resource ids only, with a null URL and a null list view; an
        // absent attribute passes id 0.
        helper.setImageOrUrl(R.id.cell_content_image, attributes.getResourceId(R.styleable.C1T4TextCell_contentImage, 0), null, null);
        helper.setImageOrUrl(R.id.cell_right_image, attributes.getResourceId(R.styleable.C1T4TextCell_rightImage, 0), null, null);
    }


    public void setSubTitle(String title) {
        helper.setTextOrHide(R.id.cell_subTitle, title);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

}
