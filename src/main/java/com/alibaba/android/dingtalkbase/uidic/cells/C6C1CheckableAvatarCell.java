/*
 * Measures and lays out a checkable list cell whose left side holds a checkbox, an avatar and a
 * single title, and whose right side packs content, an indicator and a right image inward from the
 * right edge. onMeasure reserves width for the right-side views, the checkbox and the avatar
 * before the title, so the title is measured against the remaining width, and onLayout places the
 * views in the same order. applyCustomAttributes configures the avatar, then copies the title,
 * content and right image attributes onto the views through the shared helper.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

public class C6C1CheckableAvatarCell extends CheckableCell {
    public C6C1CheckableAvatarCell(Context context) {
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

    public void setTitleIcons(int drawableLeft, int drawableRight) {
        helper.setDrawables(R.id.cell_title, drawableLeft, drawableRight);
    }

    public void setTitleOffsets(int x, int y) {
        helper.setTextSizeAndColor(R.id.cell_title, x, y);
    }

    @Override
    public int getLayout() {
        // The layout must hold a view for every cell_* id used here. cell_left_avatar must be an
        // AvatarImageView, because applyCustomAttributes and setAvatarImageSize cast it.
        return R.layout.layout_cell_c6c1;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C6C1CheckableAvatarCell;
    }

    @Override
    public void onLayout(boolean b, int l, int t, int r, int b1) {
        // Right-side views are placed from the right edge inward. Each visible view starts at r -
        // l - remainRight after its own width is added, and a GONE view takes no width.
        int remainRight = getPaddingRight();
        //right
        View rightImageView = findCellView(R.id.cell_right_image);
        if (rightImageView.getVisibility() != View.GONE) {
            int right = getMeasuredChildWidth(rightImageView);
            remainRight += right;
            layoutChild(rightImageView,r-l-remainRight, getCenteredOffset(rightImageView.getMeasuredHeight()));
        }
        View indicatorView = findCellView(R.id.cell_indicator);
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
        // Left-side views advance remainLeft in order. With left padding 30, a 60 wide checkbox
        // and a 90 wide avatar, the checkbox starts at 30, the avatar at 90 and the title at 180.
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
        // With only one line of text, the title is centered vertically on its own measured height.
        if (titleView.getVisibility() != View.GONE) {
            layoutChild(titleView,remainLeft, getCenteredOffset(titleView.getMeasuredHeight()));
        }
        // The title's left edge goes to the base class after layout, so a visible title reports
        // its position from this pass.
        setContentCoordinate(titleView.getLeft());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // contentWidth is the width already taken and goes into each measure call. The avatar is
        // measured after the right-side views and the checkbox, and the title last, against what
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
        leftHeight = avatarSize.getHeight();
        contentHeight += measureChildHeight(findCellView(R.id.cell_title),widthMeasureSpec, contentWidth, heightMeasureSpec, contentHeight);
        // Height is the tallest of title, avatar and right-side views, plus vertical padding:
        // title 40, avatar 80, image 60 and padding 10 top and bottom give 100. Checkbox and
        // content heights are not counted.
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
        // with text size 0. setAvatarText is then called with an empty nick and no path or list
        // view.
        if(attributes.hasValue(R.styleable.C6C1CheckableAvatarCell_imageSize)) {
            Cell.ImageSize size = Cell.ImageSize.fromValue(attributes.getInt(R.styleable.C6C1CheckableAvatarCell_imageSize, 0));
            helper.setAvatarSize(avatar, 0, size);
            setAvatarText("", null, null);
        } else {
            // Without the attribute, the avatar gets a text size of 10 and the AvatarImageView
            // default ratio base.
            avatar.setTextSize(10.0f);
            avatar.setTFSImageSize(AvatarImageView.DEFAULT_RATIO_BASE);
        }

        int drawableLeftTitle = attributes.getResourceId(R.styleable.C6C1CheckableAvatarCell_drawableLeftTitle, 0);
        int drawableRightTitle = attributes.getResourceId(R.styleable.C6C1CheckableAvatarCell_drawableRightTitle, 0);
        // Missing sizes are read as -1 and missing drawables as resource id 0; TypedArray returns
        // null for a missing color or string.
        helper.setTextSizePx(R.id.cell_title, attributes.getDimension(R.styleable.C6C1CheckableAvatarCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, attributes.getColorStateList(R.styleable.C6C1CheckableAvatarCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, attributes.getString(R.styleable.C6C1CheckableAvatarCell_title));
        helper.setDrawables(R.id.cell_title, drawableLeftTitle, drawableRightTitle);

        int drawableLeftContent = attributes.getResourceId(R.styleable.C6C1CheckableAvatarCell_drawableLeftContent, 0);
        int drawableRightContent = attributes.getResourceId(R.styleable.C6C1CheckableAvatarCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, attributes.getDimension(R.styleable.C6C1CheckableAvatarCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, attributes.getColorStateList(R.styleable.C6C1CheckableAvatarCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, attributes.getString(R.styleable.C6C1CheckableAvatarCell_content));
        helper.setDrawables(R.id.cell_content, drawableLeftContent, drawableRightContent);
        helper.setImageOrUrl(R.id.cell_right_image, attributes.getResourceId(R.styleable.C6C1CheckableAvatarCell_rightImage, 0), null, null);
    }

    public void setContent(String text) {
        helper.setTextOrHide(R.id.cell_content, text);
    }

    public void setTitle(String text) {
        helper.setTextOrHide(R.id.cell_title, text);
    }

    /**
     * This helper call takes no view, unlike setAvatarImageSize, which passes the cast avatar view
     * itself.
     */
    public void setAvatarText(String nick, String avatar, AbsListView listView) {
        helper.setAvatar(nick, avatar, listView);
    }

    public void setAvatarImageSize(float textSize, Cell.ImageSize size) {
        helper.setAvatarSize((AvatarImageView) findCellView(R.id.cell_left_avatar), textSize, size);
    }

    public C6C1CheckableAvatarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C6C1CheckableAvatarCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
