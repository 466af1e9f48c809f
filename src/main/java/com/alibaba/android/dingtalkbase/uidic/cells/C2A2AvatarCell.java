/*
 * Lays out a list cell with an avatar on the left and, beside it, a title stacked over a subtitle.
 * A right image, an indicator and a content text run leftward from the right padding. Setters and
 * applyCustomAttributes pass values through the inherited helper to child views found by fixed ids
 * in the layout that getLayout names. onMeasure makes the row tall enough for the title and
 * subtitle stacked together, or for the tallest other child. onLayout centers that stack
 * vertically from the measured sizes, so a measure pass must come before layout.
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
 * 头像+标题+副标题的布局样式：
 * 左侧为头像，头像右边是上下排列的标题和副标题，右侧从右往左依次为右侧图片、指示器、内容
 */
public class C2A2AvatarCell extends BaseCell {

    public C2A2AvatarCell(Context context) {
        super(context);
    }

    public C2A2AvatarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C2A2AvatarCell(Context context, AttributeSet attrs, int defStyle) {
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
        // nick, mediaId and the list view go to the helper unchanged. applyCustomAttributes calls
        // this with an empty nick and nulls after it resizes the avatar.
        helper.setAvatar(nick, mediaId, absListView);
    }

    /**
     * 设置头像大小
     *
     * @param ratio
     * @param size
     */
    public void setAvatarSize(float ratio, Cell.ImageSize size) {
        // The cast requires cell_left_avatar to be an AvatarImageView in the layout; otherwise
        // ClassCastException is thrown.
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
        // Makes the same helper call as setTitleDrawables.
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

    public void setSubTitle(String subtitle) {
        helper.setTextOrHide(R.id.cell_subTitle, subtitle);
    }

    /**
     * 设置subTitle左右两侧的图片
     *
     * @param leftDrawable
     * @param rightDrawable
     */
    public void setSubTitleDrawables(int leftDrawable, int rightDrawable) {
        helper.setDrawables(R.id.cell_subTitle, leftDrawable, rightDrawable);
    }

    /**
     * 设置subTitle字体大小和颜色
     *
     * @param size
     * @param color
     */
    public void setSubTitleTextSizeAndColor(int size, int color) {
        helper.setTextSizeAndColor(R.id.cell_subTitle, size, color);
    }

    /**
     * 设置右侧的Image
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
        return R.layout.layout_cell_c2a2;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C2A2AvatarCell;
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
            // and a 24-wide image give rightOffset 40 and x 360.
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

        // The left group starts at the left padding. The title and subtitle share one x, right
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
        View subTitle = findCellView(R.id.cell_subTitle);
        // top is where the title goes. When a subtitle is present, the title-plus-subtitle block
        // is centered by halving the spare height. Example: height 64, title 22 and subtitle 18
        // give (64 - 40) >> 1 = 12, so the title sits at 12 and the subtitle at 34.
        int top = 0;
        if (subTitle.getVisibility() != View.GONE) {
            top = getMeasuredHeight() - getMeasuredChildHeight(titleBar) - getMeasuredChildHeight(subTitle);
            top = top >> 1;
        } else {
            // Without a subtitle, only the title's measured height sets its top.
            top = getCenteredOffset(titleBar.getMeasuredHeight());
        }

        if (titleBar.getVisibility() != View.GONE) {
            layoutChild(titleBar, leftOffset, top);
        }

        if (subTitle.getVisibility() != View.GONE) {
            // The subtitle goes directly below the title, offset by the title's measured height
            // and not by a fresh centering.
            top += getMeasuredChildHeight(titleBar);
            layoutChild(subTitle, leftOffset, top);
        }
        // This runs even when the title is GONE. This pass does not place the title then, so
        // getLeft reports its position from an earlier layout.
        setContentCoordinate(titleBar.getLeft());
    }

    @Override
    public void onMeasure(int width, int height) {
        // currentWidth counts the width already taken and is passed to each measure call, so later
        // children get what remains. currentHeight keeps the tallest requirement.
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

        // 标题和副标题上下排列，高度相加
        View titleView = findCellView(R.id.cell_title);
        int titleHeight = measureChildHeight(titleView, width, currentWidth, height, 0);

        View subTitleView = findCellView(R.id.cell_subTitle);
        // The subtitle is measured with the title's height already used. The stack counts as title
        // plus subtitle, so a 22-high title and an 18-high subtitle need 40, which wins over a
        // 36-high avatar.
        currentHeight = Math.max(currentHeight, titleHeight + measureChildHeight(subTitleView, width, currentWidth, height, titleHeight));

        currentHeight += getPaddingTop();
        currentHeight += getPaddingBottom();

        // The width is the spec size whatever the spec mode, so the cell fills the offered width;
        // only its height is computed.
        width = MeasureSpec.getSize(width);
        setMeasuredDimension(width, currentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray arr) {
        AvatarImageView avatarView = (AvatarImageView)findCellView(R.id.cell_left_avatar);
        // A set imageSize goes through Cell.ImageSize.fromValue and is applied with ratio 0.
        // Afterward setAvatar runs with an empty nick and nulls.
        if (arr.hasValue(R.styleable.C2A2AvatarCell_imageSize)) {
            Cell.ImageSize imageSize = Cell.ImageSize.fromValue(arr.getInt(R.styleable.C2A2AvatarCell_imageSize, 0));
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
        // and the helper receives these as they are. The contentLeftDrawable pair is reused for
        // the title, the subtitle and the content in turn.
        int contentLeftDrawable = arr.getResourceId(R.styleable.C2A2AvatarCell_drawableLeftTitle, 0);
        int contentRightDrawable = arr.getResourceId(R.styleable.C2A2AvatarCell_drawableRightTitle, 0);
        helper.setTextSizePx(R.id.cell_title, arr.getDimension(R.styleable.C2A2AvatarCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, arr.getColorStateList(R.styleable.C2A2AvatarCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, arr.getString(R.styleable.C2A2AvatarCell_title));
        helper.setDrawables(R.id.cell_title, contentLeftDrawable, contentRightDrawable);

        contentLeftDrawable = arr.getResourceId(R.styleable.C2A2AvatarCell_drawableLeftSubTitle, 0);
        contentRightDrawable = arr.getResourceId(R.styleable.C2A2AvatarCell_drawableRightSubTitle, 0);
        helper.setTextSizePx(R.id.cell_subTitle, arr.getDimension(R.styleable.C2A2AvatarCell_subTitleSize, -1));
        helper.setTextColorList(R.id.cell_subTitle, arr.getColorStateList(R.styleable.C2A2AvatarCell_subTitleColor));
        helper.setTextOrHide(R.id.cell_subTitle, arr.getString(R.styleable.C2A2AvatarCell_subTitle));
        helper.setDrawables(R.id.cell_subTitle, contentLeftDrawable, contentRightDrawable);

        contentLeftDrawable = arr.getResourceId(R.styleable.C2A2AvatarCell_drawableLeftContent, 0);
        contentRightDrawable = arr.getResourceId(R.styleable.C2A2AvatarCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, arr.getDimension(R.styleable.C2A2AvatarCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, arr.getColorStateList(R.styleable.C2A2AvatarCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, arr.getString(R.styleable.C2A2AvatarCell_content));
        helper.setDrawables(R.id.cell_content, contentLeftDrawable, contentRightDrawable);
        // The right image gets only a resource id, with no nick or list view, so 0 is passed when
        // rightImage is absent.
        helper.setImageOrUrl(R.id.cell_right_image, arr.getResourceId(R.styleable.C2A2AvatarCell_rightImage, 0), null, null);
    }
}
