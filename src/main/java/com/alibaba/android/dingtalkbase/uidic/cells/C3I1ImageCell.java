/*
 * Lays out a one-row list cell with a plain image and a title from the left, and a right image, an
 * indicator and a content text moving leftward from the right padding. The left and right images
 * can each be set either from a resource id and nick or from a Drawable. The left image can also
 * be given a size and a click listener. onMeasure sizes the right side first so the title gets the
 * remaining width, and onLayout places the children from those measured sizes.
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
 * 图片+标题的单行布局样式：
 * 左侧依次为图片、标题，右侧从右往左依次为右侧图片、指示器、内容
 */
public class C3I1ImageCell extends BaseCell {

    public C3I1ImageCell(Context context) {
        super(context);
    }

    public C3I1ImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C3I1ImageCell(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLeftImageOrUrl(int leftImage, String nick, AbsListView absListView) {
        // The resource id, nick and list view go to the helper unchanged. applyCustomAttributes
        // calls this with the leftImage id, or with 0 when that attribute is absent.
        helper.setImageOrUrl(R.id.cell_left_image, leftImage, nick, absListView);
    }

    public void setLeftImage(Drawable drawable) {
        // Takes a Drawable directly, unlike setLeftImageOrUrl, through a separate helper method.
        helper.setImageDrawableOrHide(R.id.cell_left_image, drawable);
    }

    public void setLeftImageOnClickListener(OnClickListener listener) {
        helper.setOnClick(R.id.cell_left_image, listener);
    }

    public void setLeftImageSize(Cell.ImageSize size) {
        // The cast requires cell_left_image to be an ImageView in the layout; otherwise
        // ClassCastException is thrown.
        ImageView imageView = (ImageView) findCellView(R.id.cell_left_image);
        helper.setImageSize(imageView, size);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    public void setTitleDrawables(int leftDrawable, int rightDrawable) {
        helper.setDrawables(R.id.cell_title, leftDrawable, rightDrawable);
    }

    public void setTitleCompoundDrawables(int leftDrawable, int rightDrawable) {
        // Makes the same helper call as setTitleDrawables.
        helper.setDrawables(R.id.cell_title, leftDrawable, rightDrawable);
    }

    public void setTitleTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_title, size, color);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setContentTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_content, size, color);
    }

    public void setRightImageOrUrl(int drawable, String nick, AbsListView absListView) {
        helper.setImageOrUrl(R.id.cell_right_image, drawable, nick, absListView);
    }

    public void setRightImage(Drawable drawable) {
        helper.setImageDrawableOrHide(R.id.cell_right_image, drawable);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c3i1;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C3I1ImageCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // rightOffset grows by each visible right-side child's width from the right padding. The
        // children therefore sit right image, then indicator, then content, moving leftward, and a
        // GONE child leaves no gap.
        int rightOffset = 0;
        rightOffset += getPaddingRight();

        View cellRightImage = findCellView(R.id.cell_right_image);
        if (cellRightImage.getVisibility() != View.GONE) {
            rightOffset += getMeasuredChildWidth(cellRightImage);

            int offsetY = getCenteredOffset(cellRightImage.getMeasuredHeight());
            // x is relative to the cell's left, hence r - l. Example: width 400, right padding 16
            // and a 24-wide image give x 360.
            layoutChild(cellRightImage, (r - l) - rightOffset, offsetY);
        }

        View indicatorView = findCellView(R.id.cell_indicator);
        if (indicatorView.getVisibility() != View.GONE) {
            rightOffset += getMeasuredChildWidth(indicatorView);

            int offsetY = getCenteredOffset(indicatorView.getMeasuredHeight());
            layoutChild(indicatorView, (r - l) - rightOffset, offsetY);
        }

        View contentView = findCellView(R.id.cell_content);
        if (contentView.getVisibility() != View.GONE) {
            rightOffset += getMeasuredChildWidth(contentView);

            int offsetY = getCenteredOffset(contentView.getMeasuredHeight());
            layoutChild(contentView, (r - l) - rightOffset, offsetY);
        }

        // The title starts after the left image, or at the left padding when the image is GONE.
        int leftOffset = 0;
        leftOffset += getPaddingLeft();

        View leftImage = findCellView(R.id.cell_left_image);
        if (leftImage.getVisibility() != View.GONE) {
            int offsetY = getCenteredOffset(leftImage.getMeasuredHeight());
            layoutChild(leftImage, leftOffset, offsetY);

            leftOffset += getMeasuredChildWidth(leftImage);
        }

        View titleBar = findCellView(R.id.cell_title);
        if (titleBar.getVisibility() != View.GONE) {
            int offsetY = getCenteredOffset(titleBar.getMeasuredHeight());
            layoutChild(titleBar, leftOffset, offsetY);
        }

        // This runs even when the title is GONE, and getLeft then reports the title's position
        // from an earlier layout.
        setContentCoordinate(titleBar.getLeft());
    }

    @Override
    public void onMeasure(int width, int height) {
        // currentWidth is passed to each measure call so that later children get only the
        // remaining width. currentHeight keeps the tallest child.
        int currentWidth = 0;
        int currentHeight = 0;

        View cellRightImage = findCellView(R.id.cell_right_image);
        Cell.Size imageSize = measureChildSize(cellRightImage, width, currentWidth, height, currentHeight);
        currentWidth += imageSize.getWidth();
        currentHeight = Math.max(currentHeight, imageSize.getHeight());

        View indicatorView = findCellView(R.id.cell_indicator);
        Cell.Size indicatorSize = measureChildSize(indicatorView, width, currentWidth, height, 0);
        currentWidth += indicatorSize.getWidth();
        currentHeight = Math.max(currentHeight, indicatorSize.getHeight());

        View contentView = findCellView(R.id.cell_content);
        // Only the content's width is counted; its height does not raise the row height.
        currentWidth += measureChildWidth(contentView, width, currentWidth, height, 0);

        View leftImageView = findCellView(R.id.cell_left_image);
        Cell.Size imageSize2 = measureChildSize(leftImageView, width, currentWidth, height, 0);
        currentWidth += imageSize2.getWidth();
        currentHeight = Math.max(currentHeight, imageSize2.getHeight());

        View titleView = findCellView(R.id.cell_title);
        currentHeight = Math.max(currentHeight, measureChildHeight(titleView, width, currentWidth, height, 0));

        currentHeight += getPaddingTop();
        currentHeight += getPaddingBottom();

        width = MeasureSpec.getSize(width);
        // Example: a 24-high right image, a 32-high left image and a 20-high title give 32 plus
        // padding. The width is the spec size whatever the spec mode.
        setMeasuredDimension(width, currentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray arr) {
        // Unlike the avatar cells, this method has no else branch, so the left image keeps its
        // size when imageSize is absent.
        if (arr.hasValue(R.styleable.C3I1ImageCell_imageSize)) {
            Cell.ImageSize imageSize = Cell.ImageSize.fromValue(arr.getInt(R.styleable.C3I1ImageCell_imageSize, 0));
            helper.setImageSize((ImageView)findCellView(R.id.cell_left_image), imageSize);
        }
        setLeftImageOrUrl(arr.getResourceId(R.styleable.C3I1ImageCell_leftImage, 0), null, null);

        // An absent attribute yields resource id 0, dimension -1, or a null color list or string,
        // and the helper receives these as they are. The contentLeftDrawable pair is reused for
        // the title and then the content.
        int contentLeftDrawable = arr.getResourceId(R.styleable.C3I1ImageCell_drawableLeftTitle, 0);
        int contentRightDrawable = arr.getResourceId(R.styleable.C3I1ImageCell_drawableRightTitle, 0);
        helper.setTextSizePx(R.id.cell_title, arr.getDimension(R.styleable.C3I1ImageCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, arr.getColorStateList(R.styleable.C3I1ImageCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, arr.getString(R.styleable.C3I1ImageCell_title));
        helper.setDrawables(R.id.cell_title, contentLeftDrawable, contentRightDrawable);

        contentLeftDrawable = arr.getResourceId(R.styleable.C3I1ImageCell_drawableLeftContent, 0);
        contentRightDrawable = arr.getResourceId(R.styleable.C3I1ImageCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, arr.getDimension(R.styleable.C3I1ImageCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, arr.getColorStateList(R.styleable.C3I1ImageCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, arr.getString(R.styleable.C3I1ImageCell_content));
        helper.setDrawables(R.id.cell_content, contentLeftDrawable, contentRightDrawable);

        // The right image gets only a resource id, with no nick or list view, so 0 is passed when
        // rightImage is absent.
        helper.setImageOrUrl(R.id.cell_right_image, arr.getResourceId(R.styleable.C3I1ImageCell_rightImage, 0), null, null);
    }
}
