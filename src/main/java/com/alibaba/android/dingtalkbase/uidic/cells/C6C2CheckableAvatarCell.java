/*
 * Measures and lays out a checkable list cell whose left side holds a checkbox, an avatar and a
 * title with an optional subtitle below it, and whose right side packs content, an indicator and a
 * right image inward from the right edge. onMeasure reserves width for the right-side views, the
 * checkbox and the avatar before measuring the text, so the title and subtitle get the width left
 * over, and onLayout places the views in the same order. applyCustomAttributes sets up the avatar
 * first, then copies the title, subtitle, content and right image attributes onto the views
 * through the shared helper. The setters change the same views later.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public class C6C2CheckableAvatarCell extends CheckableCell {
    public C6C2CheckableAvatarCell(Context context) {
        super(context);
    }

    public void setTitleDrawables(int drawableLeft, int drawableRight) {
        helper.setDrawables(R.id.cell_title, drawableLeft, drawableRight);
    }

    public void setContentOffsets(int x, int y) {
        helper.setTextSizeAndColor(R.id.cell_content, x, y);
    }

    public void setRightImage(int resId, String path, AbsListView listView) {
        helper.setImageOrUrl(R.id.cell_right_image, resId, path, listView);
    }

    public void setSubTitleDrawables(int drawableLeft, int drawableRight) {
        helper.setDrawables(R.id.cell_subTitle, drawableLeft, drawableRight);
    }

    public void setSubTitleOffsets(int x, int y) {
        helper.setTextSizeAndColor(R.id.cell_subTitle, x, y);
    }

    public void setTitleIcons(int drawableLeft, int drawableRight) {
        helper.setDrawables(R.id.cell_title, drawableLeft, drawableRight);
    }

    public void setTitleOffsets(int x, int y) {
        helper.setTextSizeAndColor(R.id.cell_title, x, y);
    }

    @Override
    public int getLayout() {
        // The layout must hold a view for every cell_* id used here. cell_left_avatar must be an
        // AvatarImageView for the casts in applyCustomAttributes and setAvatarImageSize.
        return R.layout.layout_cell_c6c2;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C6C2CheckableAvatarCell;
    }

    @Override
    public void onLayout(boolean b, int l, int t, int r, int b1) {
        // remainRight is the width used from the right, starting with the right padding, and each
        // visible view starts at r - l - remainRight after adding its own width. With r - l = 720,
        // padding 30, image 60 and indicator 40, the image starts at 630 and the indicator at 590.
        int remainRight = getPaddingRight();
        //right
        View rightImageView = findCellView(R.id.cell_right_image);
        if (rightImageView.getVisibility() != View.GONE) {
            int right = getMeasuredChildWidth(rightImageView);
            remainRight += right;
            layoutChild(rightImageView,r-l-remainRight, getCenteredOffset(rightImageView.getMeasuredHeight()));
        }
        View indicatorView = findCellView(R.id.cell_indicator);
        // A GONE view adds no width, so the next visible view moves up against the edge.
        if (indicatorView.getVisibility() != View.GONE) {
            int right = getMeasuredChildWidth(indicatorView);
            remainRight += right;
            layoutChild(indicatorView,r-l-remainRight, getCenteredOffset(indicatorView.getMeasuredHeight()));
        }
        View contentView = findCellView(R.id.cell_content);
        if (contentView.getVisibility() != View.GONE) {
            int right = getMeasuredChildWidth(contentView);
            remainRight += right;
            layoutChild(contentView,r-l-remainRight, getCenteredOffset(contentView.getMeasuredHeight()));
        }
        //left
        int remainLeft = getPaddingLeft();
        // The checkbox and then the avatar advance remainLeft from the left padding, so the text
        // column starts after whichever of them are visible.
        View checkBoxView = findCellView(R.id.cell_checkbox);
        if (checkBoxView.getVisibility() != View.GONE) {
            layoutChild(checkBoxView,remainLeft, getCenteredOffset(checkBoxView.getMeasuredHeight()));
            int left = getMeasuredChildWidth(checkBoxView);
            remainLeft += left;
        }
        View avatarView = findCellView(R.id.cell_left_avatar);
        if (avatarView.getVisibility() != View.GONE) {
            layoutChild(avatarView,remainLeft, getCenteredOffset(avatarView.getMeasuredHeight()));
            int left = getMeasuredChildWidth(avatarView);
            remainLeft += left;
        }
        View titleView = findCellView(R.id.cell_title);
        View subTitleView = findCellView(R.id.cell_subTitle);
        int titleTop;
        // With a subtitle, the title and subtitle are centered as one block in the full measured
        // height. Height 120, title 40 and subtitle 30 give titleTop (120 - 40 - 30) >> 1 = 25,
        // with the subtitle at 65. Without a subtitle, the title alone is centered.
        if (subTitleView.getVisibility() != View.GONE) {
            int texHeightAdd = (getMeasuredHeight() - getMeasuredChildHeight(titleView) - getMeasuredChildHeight(subTitleView)) >> 1;
            titleTop = texHeightAdd;
        } else {
            titleTop = getCenteredOffset(titleView.getMeasuredHeight());
        }
        if (titleView.getVisibility() != View.GONE) {
            layoutChild(titleView,remainLeft, titleTop);
        }
        if (subTitleView.getVisibility() != View.GONE) {
            layoutChild(subTitleView,remainLeft, getMeasuredChildHeight(titleView)+titleTop);
        }
        // The title's left edge goes to the base class after layout, so a visible title reports
        // its position from this pass.
        setContentCoordinate(titleView.getLeft());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // contentWidth is the width already taken and goes into each measure call. The right-side
        // views, the checkbox and the avatar are measured before the text, which gets what
        // remains.
        int contentWidth = 0;
        int leftHeight = 0;
        int rightHeight = 0;
        int contentHeight = 0;
        //right
        Cell.Size rightImageSize = measureChildSize(findCellView(R.id.cell_right_image),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += rightImageSize.getWidth();
        rightHeight = rightImageSize.getHeight();
        Cell.Size indicatorSize = measureChildSize(findCellView(R.id.cell_indicator),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += indicatorSize.getWidth();
        rightHeight = Math.max(rightHeight,indicatorSize.getHeight());
        contentWidth += measureChildWidth(findCellView(R.id.cell_content),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        //left
        contentWidth += measureChildWidth(findCellView(R.id.cell_checkbox),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        Cell.Size avatarSize = measureChildSize(findCellView(R.id.cell_left_avatar),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += avatarSize.getWidth();
        // leftHeight starts at 0, so after the max it equals the avatar's measured height.
        int leftHeightEx = avatarSize.getHeight();
        leftHeight = Math.max(leftHeight,leftHeightEx);
        contentHeight += measureChildHeight(findCellView(R.id.cell_title),widthMeasureSpec, contentWidth, heightMeasureSpec, contentHeight);
        // The subtitle is measured with the title height as its used height, and the two heights
        // add up as one column.
        contentHeight += measureChildHeight(findCellView(R.id.cell_subTitle),widthMeasureSpec, contentWidth, heightMeasureSpec, contentHeight);
        // Height is the tallest of the text column, the avatar and the right-side views, plus
        // vertical padding: column 70, avatar 80, image 60 and padding 10 top and bottom give 100.
        // Width is always the size in widthMeasureSpec.
        contentHeight = Math.max(contentHeight,leftHeight);
        contentHeight = Math.max(contentHeight,rightHeight);
        contentHeight += getPaddingTop();
        contentHeight += getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),contentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray attributes) {
        AvatarImageView avatar = (AvatarImageView) findCellView(R.id.cell_left_avatar);
        // With an imageSize attribute, its integer goes through ImageSize.fromValue to the helper
        // with text size 0, then setAvatarText runs with an empty nick and no path or list view.
        // Without the attribute, the avatar gets text size 10 and the AvatarImageView default
        // ratio base.
        if(attributes.hasValue(R.styleable.C6C2CheckableAvatarCell_imageSize)) {
            Cell.ImageSize size = Cell.ImageSize.fromValue(attributes.getInt(R.styleable.C6C2CheckableAvatarCell_imageSize, 0));
            helper.setAvatarSize(avatar, 0, size);
            setAvatarText("", null, null);
        } else {
            avatar.setTextSize(10.0f);
            avatar.setTFSImageSize(AvatarImageView.DEFAULT_RATIO_BASE);
        }

        // Missing drawables read as resource id 0 and missing sizes as -1, while TypedArray
        // returns null for a missing color or string. All of these go to the helper as they are.
        int drawableLeftTitle = attributes.getResourceId(R.styleable.C6C2CheckableAvatarCell_drawableLeftTitle, 0);
        int drawableRightTitle = attributes.getResourceId(R.styleable.C6C2CheckableAvatarCell_drawableRightTitle, 0);
        helper.setTextSizePx(R.id.cell_title, attributes.getDimension(R.styleable.C6C2CheckableAvatarCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, attributes.getColorStateList(R.styleable.C6C2CheckableAvatarCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, attributes.getString(R.styleable.C6C2CheckableAvatarCell_title));
        helper.setDrawables(R.id.cell_title, drawableLeftTitle, drawableRightTitle);

        int drawableLeftSubTitle = attributes.getResourceId(R.styleable.C6C2CheckableAvatarCell_drawableLeftSubTitle, 0);
        int drawableRightSubTitle = attributes.getResourceId(R.styleable.C6C2CheckableAvatarCell_drawableRightSubTitle, 0);
        helper.setTextSizePx(R.id.cell_subTitle, attributes.getDimension(R.styleable.C6C2CheckableAvatarCell_subTitleSize, -1));
        helper.setTextColorList(R.id.cell_subTitle, attributes.getColorStateList(R.styleable.C6C2CheckableAvatarCell_subTitleColor));
        helper.setTextOrHide(R.id.cell_subTitle, attributes.getString(R.styleable.C6C2CheckableAvatarCell_subTitle));
        helper.setDrawables(R.id.cell_subTitle, drawableLeftSubTitle, drawableRightSubTitle);

        int drawableLeftContent = attributes.getResourceId(R.styleable.C6C2CheckableAvatarCell_drawableLeftContent, 0);
        int drawableRightContent = attributes.getResourceId(R.styleable.C6C2CheckableAvatarCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, attributes.getDimension(R.styleable.C6C2CheckableAvatarCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, attributes.getColorStateList(R.styleable.C6C2CheckableAvatarCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, attributes.getString(R.styleable.C6C2CheckableAvatarCell_content));
        helper.setDrawables(R.id.cell_content, drawableLeftContent, drawableRightContent);
        // The right image comes only from a resource id here, with no path and no list view.
        helper.setImageOrUrl(R.id.cell_right_image, attributes.getResourceId(R.styleable.C6C2CheckableAvatarCell_rightImage, 0), null, null);
    }

    public void setContent(String text) {
        helper.setTextOrHide(R.id.cell_content, text);
    }

    public void setSubTitle(String text) {
        helper.setTextOrHide(R.id.cell_subTitle, text);
    }

    public void setTitle(String text) {
        helper.setTextOrHide(R.id.cell_title, text);
    }

    public void setAvatarText(String nick, String avatar, AbsListView listView) {
        helper.setAvatar(nick, avatar, listView);
    }

    /**
     * Unlike setAvatarText, this passes the avatar view itself, cast to AvatarImageView.
     */
    public void setAvatarImageSize(float textSize, Cell.ImageSize size) {
        helper.setAvatarSize((AvatarImageView) findCellView(R.id.cell_left_avatar), textSize, size);
    }

    public C6C2CheckableAvatarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C6C2CheckableAvatarCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
