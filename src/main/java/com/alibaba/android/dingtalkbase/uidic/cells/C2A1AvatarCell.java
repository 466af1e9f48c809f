/*
 * Lays out a one-row list cell with two groups. An avatar and a title run from the left padding,
 * and a right image, an indicator and a content text run leftward from the right padding. Setters
 * and applyCustomAttributes push text, drawables, sizes and images into the child views through
 * the inherited helper, and they find those views by fixed ids from the layout that getLayout
 * names. onMeasure sizes the children right side first, so the title is measured last against
 * whatever width is left. onLayout then places every child from those measured sizes, so a measure
 * pass must come before layout.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * 头像+标题的单行布局样式：
 * 左侧依次为头像、标题，右侧从右往左依次为右侧图片、指示器、内容
 */
public class C2A1AvatarCell extends BaseCell {

    public C2A1AvatarCell(Context context) {
        super(context);
    }

    public C2A1AvatarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C2A1AvatarCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置头像
     *
     * @param nick
     * @param mediaId
     * @param absListView
     */
    public void setAvatar(String nick, String mediaId, AbsListView absListView) {
        // nick, mediaId and the list view all go to the helper unchanged. applyCustomAttributes
        // calls this with an empty nick and nulls after it resizes the avatar.
        helper.setAvatar(nick, mediaId, absListView);
    }

    /**
     * 设置头像大小
     *
     * @param ratio
     * @param size
     */
    public void setAvatarSize(float ratio, Cell.ImageSize size) {
        // The cast requires the cell_left_avatar view in the layout to be an AvatarImageView; any
        // other type throws ClassCastException here.
        AvatarImageView avatarImageView = (AvatarImageView)findCellView(R.id.cell_left_avatar);
        helper.setAvatarSize(avatarImageView, ratio, size);
    }

    /**
     * 设置标题左右两侧的图片
     *
     * @param leftDrawable
     * @param rightDrawable
     */
    public void setTitleDrawables(int leftDrawable, int rightDrawable) {
        helper.setDrawables(R.id.cell_title, leftDrawable, rightDrawable);
    }

    /**
     * 设置标题左右两侧的图片
     *
     * @param leftDrawable
     * @param rightDrawable
     */
    public void setTitleCompoundDrawables(int leftDrawable, int rightDrawable) {
        // Makes the same helper call as setTitleDrawables, so the two methods are interchangeable.
        helper.setDrawables(R.id.cell_title, leftDrawable, rightDrawable);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    /**
     * 设置标题字体大小和颜色
     *
     * @param size
     * @param color
     */
    public void setTitleTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_title, size, color);
    }

    /**
     * 设置右侧的Image
     *
     * @param drawable
     * @param nick
     * @param absListView
     */
    public void setRightImageOrUrl(int drawable, String nick, AbsListView absListView) {
        helper.setImageOrUrl(R.id.cell_right_image, drawable, nick, absListView);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    /**
     * 设置内容字体大小和颜色
     *
     * @param size
     * @param color
     */
    public void setContentTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_content, size, color);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c2a1;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C2A1AvatarCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // rightOffset is the distance from the right edge to the left edge of the last placed
        // right-side child. It grows by each visible child's width, so the children land right
        // image, then indicator, then content, moving leftward.
        int rightOffset = 0;
        rightOffset += getPaddingRight();

        View cellRightImage = findCellView(R.id.cell_right_image);
        // A GONE child is skipped and adds no width, so the next child takes its slot at the edge.
        if (cellRightImage.getVisibility() != View.GONE) {
            rightOffset += getMeasuredChildWidth(cellRightImage);

            int offsetY = getCenteredOffset(cellRightImage.getMeasuredHeight());
            // x is measured from the cell's own left, hence r - l. Example: width 400, right
            // padding 16 and a 24-wide image give rightOffset 40 and x 360; a 12-wide indicator
            // then lands at 348.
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

        // The left group is placed separately, starting at the left padding. The title starts
        // after the avatar, or at the padding when the avatar is GONE.
        int leftOffset = 0;
        leftOffset += getPaddingLeft();

        View leftAvatar = findCellView(R.id.cell_left_avatar);
        if (leftAvatar.getVisibility() != View.GONE) {
            int offsetY = getCenteredOffset(leftAvatar.getMeasuredHeight());
            layoutChild(leftAvatar, leftOffset, offsetY);

            leftOffset += getMeasuredChildWidth(leftAvatar);
        }

        View titleBar = findCellView(R.id.cell_title);
        if (titleBar.getVisibility() != View.GONE) {
            int offsetY = getCenteredOffset(titleBar.getMeasuredHeight());
            layoutChild(titleBar, leftOffset, offsetY);
        }

        // This runs even when the title is GONE. This pass does not place the title then, so
        // getLeft reports wherever an earlier layout put it.
        setContentCoordinate(titleBar.getLeft());
    }

    @Override
    public void onMeasure(int width, int height) {
        // currentWidth counts the width already taken, and each measure call receives it so the
        // child is sized into what remains. currentHeight keeps the tallest child so far.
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

        View leftImageView = findCellView(R.id.cell_left_avatar);
        Cell.Size imageSize2 = measureChildSize(leftImageView, width, currentWidth, height, 0);
        currentWidth += imageSize2.getWidth();
        currentHeight = Math.max(currentHeight, imageSize2.getHeight());

        View titleView = findCellView(R.id.cell_title);
        // Example: a 24-high right image, a 16-high indicator, a 40-high avatar and a 20-high
        // title give 40, before the top and bottom padding are added.
        currentHeight = Math.max(currentHeight, measureChildHeight(titleView, width, currentWidth, height, 0));

        currentHeight += getPaddingTop();
        currentHeight += getPaddingBottom();

        // The width is the spec size whatever the spec mode, so the cell fills the offered width
        // and only its height is computed.
        width = MeasureSpec.getSize(width);
        setMeasuredDimension(width, currentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray arr) {
        AvatarImageView avatarView = (AvatarImageView)findCellView(R.id.cell_left_avatar);
        // A set imageSize goes through Cell.ImageSize.fromValue and is applied with ratio 0.
        // Afterward setAvatar runs with an empty nick and no media id or list view.
        if (arr.hasValue(R.styleable.C2A1AvatarCell_imageSize)) {
            Cell.ImageSize imageSize = Cell.ImageSize.fromValue(arr.getInt(R.styleable.C2A1AvatarCell_imageSize, 0));
            helper.setAvatarSize(avatarView, 0, imageSize);
            // Update avatar
            setAvatar("", null, null);
        } else {
            // When imageSize is absent, the avatar falls back to text size 10 and
            // AvatarImageView.DEFAULT_RATIO_BASE.
            avatarView.setTextSize(10);
            avatarView.setTFSImageSize(AvatarImageView.DEFAULT_RATIO_BASE);
        }

        // An absent attribute yields resource id 0, dimension -1, or a null color list or string,
        // and the helper receives these defaults as they are. The contentLeftDrawable pair serves
        // the title here and the content below.
        int contentLeftDrawable = arr.getResourceId(R.styleable.C2A1AvatarCell_drawableLeftTitle, 0);
        int contentRightDrawable = arr.getResourceId(R.styleable.C2A1AvatarCell_drawableRightTitle, 0);
        helper.setTextSizePx(R.id.cell_title, arr.getDimension(R.styleable.C2A1AvatarCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, arr.getColorStateList(R.styleable.C2A1AvatarCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, arr.getString(R.styleable.C2A1AvatarCell_title));
        helper.setDrawables(R.id.cell_title, contentLeftDrawable, contentRightDrawable);

        contentLeftDrawable = arr.getResourceId(R.styleable.C2A1AvatarCell_drawableLeftContent, 0);
        contentRightDrawable = arr.getResourceId(R.styleable.C2A1AvatarCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, arr.getDimension(R.styleable.C2A1AvatarCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, arr.getColorStateList(R.styleable.C2A1AvatarCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, arr.getString(R.styleable.C2A1AvatarCell_content));
        helper.setDrawables(R.id.cell_content, contentLeftDrawable, contentRightDrawable);
        helper.setImageOrUrl(R.id.cell_right_image, arr.getResourceId(R.styleable.C2A1AvatarCell_rightImage, 0), null, null);
    }
}
