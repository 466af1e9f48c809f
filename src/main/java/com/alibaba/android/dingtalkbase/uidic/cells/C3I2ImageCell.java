/*
 * Lays out a list row with a left image, a title with a subtitle stacked under it, a content text,
 * an indicator and a right image. Setters and applyCustomAttributes push text, drawables and
 * images into those children through the inherited helper. onMeasure measures the right-hand group
 * first, then content, the left image and finally the title pair, keeping a running count of width
 * used. onLayout then places the right group inward from the right padding and the left group
 * outward from the left padding, centering each child vertically.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.R;

/**
 * 左侧图像 + Title + SubTitle + Content + 右侧图像 •left + title + subTitle + content + right •Title / SubTitle
 * 可以纵向居中并存 ◦Title \ SubTitle
 */
public class C3I2ImageCell extends BaseCell {

    public C3I2ImageCell(Context context) {
        super(context);
    }

    public C3I2ImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C3I2ImageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setLeftImage(Drawable image) {
        helper.setImageDrawableOrHide(R.id.cell_left_image, image);
    }

    /**
     * Resizes only the left image; the imageSize attribute in applyCustomAttributes feeds the same
     * helper call.
     */
    public void setLeftImageSize(Cell.ImageSize size) {
        helper.setImageSize((ImageView) findCellView(R.id.cell_left_image), size);
    }

    /**
     * Hands the helper a local resource, a URL and the list view used as loader;
     * applyCustomAttributes calls this with a null URL and loader so only the XML resource id is
     * used, 0 when the attribute is missing.
     */
    public void loadLeftImage(int localResource, String imageUrl, AbsListView imgloader) {
        helper.setImageOrUrl(R.id.cell_left_image, localResource, imageUrl, imgloader);
    }

    public void setRightImage(Drawable image) {
        helper.setImageDrawableOrHide(R.id.cell_right_image, image);
    }

    public void loadRightImage(int localResource, String imageUrl, AbsListView imgloader) {
        helper.setImageOrUrl(R.id.cell_right_image, localResource, imageUrl, imgloader);
    }

    public void setSubTitle(String subTitle) {
        helper.setTextOrHide(R.id.cell_subTitle, subTitle);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    /**
     * Makes the same helper.setDrawables call, with the same arguments, as setTitleDrawables.
     */
    public void setTitleMargin(int start, int end) {
        helper.setDrawables(R.id.cell_title, start, end);
    }

    public void setTitleDrawables(int start, int end) {
        helper.setDrawables(R.id.cell_title, start, end);
    }

    public void setContentPadding(int start, int end) {
        helper.setDrawables(R.id.cell_content, start, end);
    }

    public void setContentTextSizeAndColor(int start, int end) {
        helper.setTextSizeAndColor(R.id.cell_content, start, end);
    }

    public void setTitlePadding(int start, int end) {
        helper.setTextSizeAndColor(R.id.cell_title, start, end);
    }

    public void setSubTitlePadding(int start, int end) {
        helper.setTextSizeAndColor(R.id.cell_subTitle, start, end);
    }

    public void setSubTitleMargin(int start, int end) {
        helper.setDrawables(R.id.cell_subTitle, start, end);
    }

    @Override
    public int getLayout() {
        // The layout must contain every id looked up with findCellView below, because onMeasure
        // and onLayout use each result without a null check.
        return R.layout.layout_cell_c3i2;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C3I2ImageCell;
    }

    @Override
    public void applyCustomAttributes(TypedArray ta) {
        // ImageView
        int keyImageSize = R.styleable.C3I2ImageCell_imageSize;
        // The size is applied only when the attribute is present, so an absent imageSize leaves
        // the left image as the layout defines it.
        if (ta.hasValue(keyImageSize)) {
            Cell.ImageSize imageSize = Cell.ImageSize.fromValue(ta.getInt(keyImageSize, 0));
            helper.setImageSize((ImageView) findCellView(R.id.cell_left_image), imageSize);
        }

        loadLeftImage(ta.getResourceId(R.styleable.C3I2ImageCell_leftImage, 0), null, null);

        // TextView
        int titleLtd = ta.getResourceId(R.styleable.C3I2ImageCell_drawableLeftTitle, 0);
        int titleRtd = ta.getResourceId(R.styleable.C3I2ImageCell_drawableRightTitle, 0);
        // getDimension yields -1 for a missing size, and getColorStateList and getString yield
        // null for missing attributes; these values reach the helper unchanged, as in the subTitle
        // and content blocks below.
        helper.setTextSizePx(R.id.cell_title, ta.getDimension(R.styleable.C3I2ImageCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, ta.getColorStateList(R.styleable.C3I2ImageCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, ta.getString(R.styleable.C3I2ImageCell_title));
        helper.setDrawables(R.id.cell_title, titleLtd, titleRtd);

        int subTitleLtd = ta.getResourceId(R.styleable.C3I2ImageCell_drawableLeftSubTitle, 0);
        int subTitleRtd = ta.getResourceId(R.styleable.C3I2ImageCell_drawableRightSubTitle, 0);
        helper.setTextSizePx(R.id.cell_subTitle, ta.getDimension(R.styleable.C3I2ImageCell_subTitleSize, -1));
        helper.setTextColorList(R.id.cell_subTitle, ta.getColorStateList(R.styleable.C3I2ImageCell_subTitleColor));
        helper.setTextOrHide(R.id.cell_subTitle, ta.getString(R.styleable.C3I2ImageCell_subTitle));
        helper.setDrawables(R.id.cell_subTitle, subTitleLtd, subTitleRtd);

        int contentLtd = ta.getResourceId(R.styleable.C3I2ImageCell_drawableLeftContent, 0);
        int contentRtd = ta.getResourceId(R.styleable.C3I2ImageCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, ta.getDimension(R.styleable.C3I2ImageCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, ta.getColorStateList(R.styleable.C3I2ImageCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, ta.getString(R.styleable.C3I2ImageCell_content));
        helper.setDrawables(R.id.cell_content, contentLtd, contentRtd);

        // right image
        helper.setImageOrUrl(R.id.cell_right_image, ta.getResourceId(R.styleable.C3I2ImageCell_rightImage, 0), null, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // right image + indicator
        final View rightImage = findCellView(R.id.cell_right_image);
        // usedWidth adds up the width of each child measured so far and is passed into every later
        // measurement; usedHeight keeps the tallest element of the single row.
        int usedWidth = 0;
        int usedHeight = 0;
        // The order matters: right image, indicator, content, left image, then title and subTitle,
        // so the title pair is measured last and is told about all the width taken before it.
        Cell.Size size = measureChildSize(rightImage, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);
        usedWidth += size.getWidth();
        usedHeight = Math.max(usedHeight, size.getHeight());

        final View indicator = findCellView(R.id.cell_indicator);
        size = measureChildSize(indicator, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);
        usedWidth += size.getWidth();
        usedHeight = Math.max(usedHeight, size.getHeight());

        // content
        final View content = findCellView(R.id.cell_content);
        // Only the content's width is kept; its height does not enter usedHeight.
        usedWidth += measureChildWidth(content, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);

        // left image
        final View leftImage = findCellView(R.id.cell_left_image);
        size = measureChildSize(leftImage, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);
        usedWidth += size.getWidth();
        usedHeight = Math.max(usedHeight, size.getHeight());

        // title + subTitle, stacked vertically
        final View title = findCellView(R.id.cell_title);
        int titleHeight = measureChildHeight(title, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);

        final View subTitle = findCellView(R.id.cell_subTitle);
        // Title and subTitle are stacked, so their heights are summed, with titleHeight passed as
        // height already used; a 40px title and a 30px subtitle give 70, which beats a 48px image.
        usedHeight = Math.max(usedHeight, titleHeight + measureChildHeight(subTitle, widthMeasureSpec, usedWidth, heightMeasureSpec, titleHeight));

        // add padding
        usedHeight += getPaddingTop();
        // Final height is the tallest element plus top and bottom padding, while the width is
        // always the size carried by widthMeasureSpec.
        usedHeight += getPaddingBottom();

        // set measured size
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), usedHeight);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // right image + indicator
        int usedWidth = getPaddingRight();
        // usedWidth starts at the right padding and grows by each visible child before it is
        // placed at x = r - l - usedWidth; for width 720, padding 32 and a 48px image, x = 640,
        // and a 24px indicator then lands at 616.
        final View rightImage = findCellView(R.id.cell_right_image);
        // A GONE child is skipped and adds no width, so the next child shifts toward the right
        // edge.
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

        // layout left
        usedWidth = getPaddingLeft();
        final View leftImage = findCellView(R.id.cell_left_image);
        // On the left each child is placed first and its width added afterwards, so the title
        // starts just past the left image.
        if (leftImage.getVisibility() != View.GONE) {
            layoutChild(leftImage, usedWidth, getCenteredOffset(leftImage.getMeasuredHeight()));
            usedWidth += getMeasuredChildWidth(leftImage);
        }

        final View title = findCellView(R.id.cell_title);
        final View subTitle = findCellView(R.id.cell_subTitle);
        int y;
        // With subTitle shown the pair is centered as one block: a 120px row with title 40 and
        // subtitle 30 gives y = (120 - 70) >> 1 = 25, and the subtitle goes at 65.
        if (subTitle.getVisibility() != View.GONE) {
            // center title and subTitle together
            y = (getMeasuredHeight() - getMeasuredChildHeight(title) - getMeasuredChildHeight(subTitle)) >> 1;
        } else {
            y = getCenteredOffset(title.getMeasuredHeight());
        }
        if (title.getVisibility() != View.GONE) {
            layoutChild(title, usedWidth, y);
        }

        if (subTitle.getVisibility() != View.GONE) {
            layoutChild(subTitle, usedWidth, y + getMeasuredChildHeight(title));
        }

        // Reports the title's left edge, as set by the layoutChild call above, to the base class.
        setContentCoordinate(title.getLeft());
    }

}
