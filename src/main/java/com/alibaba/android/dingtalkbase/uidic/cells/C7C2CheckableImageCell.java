/*
 * Builds a checkable list row like C7C1CheckableImageCell, except that the left column holds a
 * title stacked above a subtitle. The left edge takes the checkbox, an optional left image and the
 * text column; the right edge takes content text, an indicator and an optional right image.
 * onMeasure measures the right-hand children first and the text column last, passing the running
 * width total to each call. It takes the row height from the tallest child, where the title and
 * subtitle heights count as one summed block. onLayout places the visible children from those
 * measurements, centering the two text lines together when the subtitle is shown.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.R;

public class C7C2CheckableImageCell extends CheckableCell {
    public C7C2CheckableImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C7C2CheckableImageCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public C7C2CheckableImageCell(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    /**
     * Sets the second text line; whether it is visible decides how onLayout centers the title.
     */
    public void setSubTitle(String title) {
        helper.setTextOrHide(R.id.cell_subTitle, title);
    }

    /**
     * Makes exactly the same helper call as setTitleDrawables, so the two methods are
     * interchangeable.
     */
    public void setTitleDrawablesSecondary(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    /**
     * The cast is unchecked, so cell_left_image in the layout must be an ImageView.
     */
    public void setLeftImageSize(Cell.ImageSize size) {
        helper.setImageSize((ImageView) findCellView(R.id.cell_left_image), size);
    }

    public void setSubTitleTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_subTitle, size, color);
    }

    public void setTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setSubTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_subTitle, left, right);
    }

    public void setTitleTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_title, size, color);
    }

    public void setContentTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_content, size, color);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setLeftImageOrUrl(int resId, String url, AbsListView parent) {
        helper.setImageOrUrl(R.id.cell_left_image, resId, url, parent);
    }

    public void setRightImageOrUrl(int resId, String url, AbsListView parent) {
        helper.setImageOrUrl(R.id.cell_right_image, resId, url, parent);
    }

    /**
     * Supplies the layout resource; it must contain every cell_ id used below, including
     * cell_subTitle.
     */
    @Override
    public int getLayout() {
        return R.layout.layout_cell_c7c2;
    }

    /**
     * The indices read in applyCustomAttributes are offsets into this array, so every attribute
     * read there must be declared in it.
     */
    @Override
    public int[] getStyleable() {
        return R.styleable.C7C2CheckableImageCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // drawableLeft and drawableRight are running insets from the two edges; each visible child
        // advances one of them by its measured width, and GONE children are skipped.
        int drawableLeft = getPaddingLeft();
        int drawableRight = getPaddingRight();
        View rightImage = findCellView(R.id.cell_right_image);
        if (rightImage.getVisibility() != GONE) {
            // The inset grows before placement, so the x passed is the child's left edge: with r -
            // l = 720, right padding 32 and a 48-wide image, drawableRight is 80 and the image
            // starts at 640.
            drawableRight += getMeasuredChildWidth(rightImage);
            layoutChild(rightImage, (r - l) - drawableRight, getCenteredOffset(rightImage
                    .getMeasuredHeight()));
        }
        View indicator = findCellView(R.id.cell_indicator);
        if (indicator.getVisibility() != GONE) {
            // The indicator goes just left of the right image, or against the padding if the image
            // is GONE.
            drawableRight += getMeasuredChildWidth(indicator);
            layoutChild(indicator, (r - l) - drawableRight, getCenteredOffset(indicator
                    .getMeasuredHeight()));
        }
        View content = findCellView(R.id.cell_content);
        if (content.getVisibility() != GONE) {
            drawableRight += getMeasuredChildWidth(content);
            layoutChild(content, (r - l) - drawableRight, getCenteredOffset(content
                    .getMeasuredHeight()));
        }
        View checkbox = findCellView(R.id.cell_checkbox);
        if (checkbox.getVisibility() != GONE) {
            // Left-side children are placed at the current inset and then advance it, so the text
            // column starts after the checkbox and the left image.
            layoutChild(checkbox, drawableLeft, getCenteredOffset(checkbox
                    .getMeasuredHeight()));
            drawableLeft += getMeasuredChildWidth(checkbox);
        }
        View leftImage = findCellView(R.id.cell_left_image);
        if (leftImage.getVisibility() != GONE) {
            layoutChild(leftImage, drawableLeft, getCenteredOffset(leftImage
                    .getMeasuredHeight()));
            drawableLeft += getMeasuredChildWidth(leftImage);
        }
        View title = findCellView(R.id.cell_title);
        View subTitle = findCellView(R.id.cell_subTitle);
        // With a visible subtitle, title and subtitle are centered together as one block
        int contentY;
        if (subTitle.getVisibility() != GONE) {
            // Leftover height split in half by the shift: with a measured height of 120, a 40-high
            // title and a 30-high subtitle, contentY is 25.
            contentY = (getMeasuredHeight() - getMeasuredChildHeight(title) -
                    getMeasuredChildHeight(subTitle)) >> 1;
        } else {
            // Without a subtitle, the title alone is centered by the base helper.
            contentY = getCenteredOffset(title
                    .getMeasuredHeight());
        }
        if (title.getVisibility() != GONE) {
            layoutChild(title, drawableLeft, contentY);
        }
        if (subTitle.getVisibility() != GONE) {
            // The subtitle starts directly under the title's measured height; in the example above
            // it lands at 65.
            layoutChild(subTitle, drawableLeft, contentY + getMeasuredChildHeight(title));
        }

        // Passes the title's placed left edge to the base class as the content coordinate.
        setContentCoordinate(title.getLeft());
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The right image's width starts the running total, which is passed as the used-width
        // argument to each later measure call so that the title and subtitle are measured last.
        Cell.Size rightImageSize = measureChildSize(findCellView(R.id.cell_right_image), widthMeasureSpec, 0, heightMeasureSpec, 0);
        int contentWidth = rightImageSize.getWidth();
        int contentHeight = rightImageSize.getHeight();
        Cell.Size indicatorSize = measureChildSize(findCellView(R.id.cell_indicator), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += indicatorSize.getWidth();
        contentHeight = Math.max(contentHeight, indicatorSize.getHeight());
        // Content and checkbox are measured for width only, so their heights never affect the row
        // height.
        contentWidth += measureChildWidth(findCellView(R.id.cell_content), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += measureChildWidth(findCellView(R.id.cell_checkbox), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        Cell.Size leftImageSize = measureChildSize(findCellView(R.id.cell_left_image), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += leftImageSize.getWidth();
        contentHeight = Math.max(contentHeight, leftImageSize.getHeight());

        // The title height is passed as the used-height argument when measuring the subtitle. The
        // sum is treated as one column, so a 40-high title and a 30-high subtitle compete as 70
        // against the image and indicator heights.
        int titleHeight = measureChildHeight(findCellView(R.id.cell_title), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentHeight = Math.max(contentHeight
                , titleHeight + measureChildHeight(
                        findCellView(R.id.cell_subTitle), widthMeasureSpec, contentWidth, heightMeasureSpec, titleHeight));
        contentHeight += getPaddingTop() + getPaddingBottom();
        // Width is always the size taken from the width spec, whatever the children measured.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray a) {

        // The left image size is changed only when imageSize is declared in XML.
        if (a.hasValue(R.styleable.C7C2CheckableImageCell_imageSize)) {
            this.setLeftImageSize(Cell.ImageSize.fromValue(a.getInt(R.styleable.C7C2CheckableImageCell_imageSize, 0)));
        }
        // Resource id 0 is passed when leftImage is absent, with a null url and a null parent.
        setLeftImageOrUrl(a.getResourceId(R.styleable.C7C2CheckableImageCell_leftImage, 0), null, null);
        int titleLeft = a.getResourceId(R.styleable.C7C2CheckableImageCell_drawableLeftTitle, 0);
        int titleRight = a.getResourceId(R.styleable.C7C2CheckableImageCell_drawableRightTitle, 0);
        // -1 is the fallback when titleSize is absent; the subtitle and content blocks below use
        // the same pattern.
        helper.setTextSizePx(R.id.cell_title, a.getDimension(R.styleable.C7C2CheckableImageCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, a.getColorStateList(R.styleable.C7C2CheckableImageCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, a.getString(R.styleable.C7C2CheckableImageCell_title));
        helper.setDrawables(R.id.cell_title, titleLeft, titleRight);

        int subTitleLeft = a.getResourceId(R.styleable.C7C2CheckableImageCell_drawableLeftSubTitle, 0);
        int subTitleRight = a.getResourceId(R.styleable.C7C2CheckableImageCell_drawableRightSubTitle, 0);
        helper.setTextSizePx(R.id.cell_subTitle, a.getDimension(R.styleable.C7C2CheckableImageCell_subTitleSize, -1));
        helper.setTextColorList(R.id.cell_subTitle, a.getColorStateList(R.styleable.C7C2CheckableImageCell_subTitleColor));
        helper.setTextOrHide(R.id.cell_subTitle, a.getString(R.styleable.C7C2CheckableImageCell_subTitle));
        helper.setDrawables(R.id.cell_subTitle, subTitleLeft, subTitleRight);

        int contentLeft = a.getResourceId(R.styleable.C7C2CheckableImageCell_drawableLeftContent, 0);
        int contentRight = a.getResourceId(R.styleable.C7C2CheckableImageCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, a.getDimension(R.styleable.C7C2CheckableImageCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, a.getColorStateList(R.styleable.C7C2CheckableImageCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, a.getString(R.styleable.C7C2CheckableImageCell_content));
        helper.setDrawables(R.id.cell_content, contentLeft, contentRight);
        // The right image is read as a resource id with a null url and parent, like the left
        // image.
        helper.setImageOrUrl(R.id.cell_right_image, a.getResourceId(R.styleable.C7C2CheckableImageCell_rightImage, 0), null, null);
    }
}
