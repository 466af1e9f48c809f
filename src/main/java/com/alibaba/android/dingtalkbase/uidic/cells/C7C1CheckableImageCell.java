/*
 * Builds a checkable list row with a checkbox, an optional left image and a title packed from the
 * left edge, and a content text, an indicator and an optional right image packed from the right
 * edge. It extends CheckableCell and reaches every child through findCellView and the shared
 * helper. onMeasure measures the right-hand children first, then the checkbox and left image, and
 * the title last, passing each the running width total. onLayout then places the visible children
 * from those measured sizes, so it depends on a measure pass having run. applyCustomAttributes
 * maps the XML attributes onto the same helper calls the public setters use.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.R;

public class C7C1CheckableImageCell extends CheckableCell {
    public C7C1CheckableImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C7C1CheckableImageCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public C7C1CheckableImageCell(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    /**
     * Makes exactly the same helper call as setTitleDrawables, so the two methods are
     * interchangeable.
     */
    public void setTitleDrawablesSecondary(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    /**
     * The cast is unchecked, so the layout's cell_left_image view must be an ImageView.
     */
    public void setLeftImageSize(Cell.ImageSize size) {
        helper.setImageSize((ImageView) findCellView(R.id.cell_left_image), size);
    }

    public void setTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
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
     * Supplies the layout resource for this cell; every child handled below is looked up in it by
     * its cell_ id.
     */
    @Override
    public int getLayout() {
        return R.layout.layout_cell_c7c1;
    }

    /**
     * The indices read in applyCustomAttributes are offsets into this array, so any attribute read
     * there must be declared in this styleable.
     */
    @Override
    public int[] getStyleable() {
        return R.styleable.C7C1CheckableImageCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // drawableLeft and drawableRight are running insets from the two edges; each visible child
        // advances one of them by its measured width, and GONE children take no space.
        int drawableLeft = getPaddingLeft();
        int drawableRight = getPaddingRight();
        View rightImage = findCellView(R.id.cell_right_image);
        if (rightImage.getVisibility() != GONE) {
            // The right inset grows before placement, so the x passed is the child's left edge:
            // with r - l = 720, right padding 32 and a 48-wide image, drawableRight becomes 80 and
            // the image starts at 640.
            drawableRight += getMeasuredChildWidth(rightImage);
            layoutChild(rightImage, (r - l) - drawableRight, getCenteredOffset(rightImage
                    .getMeasuredHeight()));
        }
        View indicator = findCellView(R.id.cell_indicator);
        if (indicator.getVisibility() != GONE) {
            // The indicator sits just left of the right image, or against the right padding when
            // the image is GONE; continuing the example, a 24-wide indicator starts at 616.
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
            // Left-side children are placed at the current inset first and only then advance it,
            // the reverse of the right side.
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
        if (title.getVisibility() != GONE) {
            layoutChild(title, drawableLeft, getCenteredOffset(title
                    .getMeasuredHeight()));
        }
        // Passes the title's placed left edge to the base class as the content coordinate.
        setContentCoordinate(title.getLeft());
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The right image's width starts the running total. That total is passed as the used-width
        // argument to every later measure call, so the title, measured last, receives the combined
        // width of all the other children.
        Cell.Size rightImageSize = measureChildSize(findCellView(R.id.cell_right_image), widthMeasureSpec, 0, heightMeasureSpec, 0);
        int contentWidth = rightImageSize.getWidth();
        int contentHeight = rightImageSize.getHeight();
        Cell.Size indicatorSize = measureChildSize(findCellView(R.id.cell_indicator), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += indicatorSize.getWidth();
        contentHeight = Math.max(contentHeight, indicatorSize.getHeight());
        // Content and checkbox are measured for width only, so their heights never enter the cell
        // height.
        contentWidth += measureChildWidth(findCellView(R.id.cell_content), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += measureChildWidth(findCellView(R.id.cell_checkbox), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        Cell.Size leftImageSize = measureChildSize(findCellView(R.id.cell_left_image), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += leftImageSize.getWidth();

        int titleHeight = measureChildHeight(findCellView(R.id.cell_title), widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        // Height is the tallest of the right image, indicator, left image and title, plus top and
        // bottom padding. Width is always the size taken from the width spec.
        contentHeight = Math.max(Math.max(contentHeight, leftImageSize.getHeight()), titleHeight);
        contentHeight += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), contentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray a) {

        // The image size is set only when the attribute is declared; otherwise setLeftImageSize is
        // not called at all.
        if (a.hasValue(R.styleable.C7C1CheckableImageCell_imageSize)) {
            setLeftImageSize(Cell.ImageSize.fromValue(a.getInt(R.styleable.C7C1CheckableImageCell_imageSize, 0)));
        }
        // Resource id 0 is passed when leftImage is absent, always with a null url and a null list
        // parent.
        setLeftImageOrUrl(a.getResourceId(R.styleable.C7C1CheckableImageCell_leftImage, 0), null, null);

        int titleLeft = a.getResourceId(R.styleable.C7C1CheckableImageCell_drawableLeftTitle, 0);
        int titleRight = a.getResourceId(R.styleable.C7C1CheckableImageCell_drawableRightTitle, 0);
        // -1 is the fallback passed when titleSize is absent; the same pattern is repeated for the
        // content text below.
        helper.setTextSizePx(R.id.cell_title, a.getDimension(R.styleable.C7C1CheckableImageCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, a.getColorStateList(R.styleable.C7C1CheckableImageCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, a.getString(R.styleable.C7C1CheckableImageCell_title));
        helper.setDrawables(R.id.cell_title, titleLeft, titleRight);
        int contentLeft = a.getResourceId(R.styleable.C7C1CheckableImageCell_drawableLeftContent, 0);
        int contentRight = a.getResourceId(R.styleable.C7C1CheckableImageCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, a.getDimension(R.styleable.C7C1CheckableImageCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, a.getColorStateList(R.styleable.C7C1CheckableImageCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, a.getString(R.styleable.C7C1CheckableImageCell_content));
        helper.setDrawables(R.id.cell_content, contentLeft, contentRight);

        // The right image is read from XML the same way as the left one, as a resource id with a
        // null url and parent.
        helper.setImageOrUrl(R.id.cell_right_image, a.getResourceId(R.styleable.C7C1CheckableImageCell_rightImage, 0), null, null);
    }
}
