/*
 * Measures and lays out a checkable list cell: a checkbox, then a title with an optional subtitle
 * below it on the left, and content, an indicator and a right image packed inward from the right
 * edge. onMeasure reserves width for the right-side views and the checkbox before measuring the
 * text, so the title and subtitle get the width left over, and onLayout places the same views in
 * the same order. applyCustomAttributes copies the values of the styleable from getStyleable onto
 * children of the layout from getLayout through the shared helper. The public setters change those
 * views later.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;

public class C5C2CheckableTextCell extends CheckableCell {
    public C5C2CheckableTextCell(Context context) {
        super(context);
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

    public void setTitleDrawables(int drawableLeft, int drawableRight) {
        helper.setDrawables(R.id.cell_title, drawableLeft, drawableRight);
    }

    public void setTitleOffsets(int x, int y) {
        helper.setTextSizeAndColor(R.id.cell_title, x, y);
    }

    @Override
    public int getLayout() {
        // The layout must hold a view for every cell_* id this class looks up, because onLayout
        // and onMeasure call methods on each result without a null check.
        return R.layout.layout_cell_c5c2;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C5C2CheckableTextCell;
    }

    @Override
    public void onLayout(boolean b, int l, int t, int r, int b1) {
        // Right-side views are placed from the right edge inward. remainRight is the width used so
        // far, starting with the right padding, and each visible view starts at r - l -
        // remainRight. With r - l = 720, right padding 30, a 60 wide image and a 40 wide
        // indicator, the image starts at 630 and the indicator at 590.
        int remainRight = getPaddingRight();
        //right
        View rightImageView = findCellView(R.id.cell_right_image);
        // A GONE view reserves no width, so the next view takes its place against the edge.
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
        // The checkbox starts at the left padding, and its width advances remainLeft so the title
        // and subtitle begin after it.
        View checkBoxView = findCellView(R.id.cell_checkbox);
        if (checkBoxView.getVisibility() != View.GONE) {
            layoutChild(checkBoxView,remainLeft, getCenteredOffset(checkBoxView.getMeasuredHeight()));
            int left = getMeasuredChildWidth(checkBoxView);
            remainLeft += left;
        }
        View titleView = findCellView(R.id.cell_title);
        View subTitleView = findCellView(R.id.cell_subTitle);
        int titleTop;
        // With a subtitle, the title and subtitle are centered as one block in the full measured
        // height. For height 120, title 40 and subtitle 30, titleTop is (120 - 40 - 30) >> 1 = 25
        // and the subtitle starts at 65.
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
        // Passes the title's left edge to the base class after layoutChild, so a visible title
        // reports its position from this pass.
        setContentCoordinate(titleView.getLeft());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // contentWidth is the width already taken and goes into each measure call. The right-side
        // views and the checkbox are measured first, so the title and subtitle get what remains.
        int contentWidth = 0;
        int rightHeight = 0;
        int contentHeight = 0;
        //right
        Cell.Size rightImageSize = measureChildSize(findCellView(R.id.cell_right_image),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += rightImageSize.getWidth();
        // Only the right image and the indicator set rightHeight; the content and checkbox heights
        // do not enter the cell height.
        rightHeight = rightImageSize.getHeight();
        Cell.Size indicatorSize = measureChildSize(findCellView(R.id.cell_indicator),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        contentWidth += indicatorSize.getWidth();
        rightHeight = Math.max(rightHeight,indicatorSize.getHeight());
        contentWidth += measureChildWidth(findCellView(R.id.cell_content),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        //left
        contentWidth += measureChildWidth(findCellView(R.id.cell_checkbox),widthMeasureSpec, contentWidth, heightMeasureSpec, 0);
        // The subtitle is measured with the title's height as its used height, and the two heights
        // add up as a stacked column.
        contentHeight += measureChildHeight(findCellView(R.id.cell_title),widthMeasureSpec, contentWidth, heightMeasureSpec, contentHeight);
        contentHeight += measureChildHeight(findCellView(R.id.cell_subTitle),widthMeasureSpec, contentWidth, heightMeasureSpec, contentHeight);
        // Height is the taller of the text column and the right-side views, plus vertical padding:
        // a 70 high column, a 60 high image and 10 padding top and bottom give 90. Width is always
        // the size in widthMeasureSpec.
        contentHeight = Math.max(contentHeight,rightHeight);
        contentHeight += getPaddingTop();
        contentHeight += getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),contentHeight);
    }

    @Override
    public void applyCustomAttributes(TypedArray attributes) {
        // Missing drawable attributes become resource id 0 and missing sizes -1, while TypedArray
        // returns null for missing colors and strings. All of these are passed to the helper as
        // they are.
        int drawableLeftTitle = attributes.getResourceId(R.styleable.C5C2CheckableTextCell_drawableLeftTitle, 0);
        int drawableRightTitle = attributes.getResourceId(R.styleable.C5C2CheckableTextCell_drawableRightTitle, 0);
        helper.setTextSizePx(R.id.cell_title, attributes.getDimension(R.styleable.C5C2CheckableTextCell_titleSize, -1));
        helper.setTextColorList(R.id.cell_title, attributes.getColorStateList(R.styleable.C5C2CheckableTextCell_titleColor));
        helper.setTextOrHide(R.id.cell_title, attributes.getString(R.styleable.C5C2CheckableTextCell_title));
        helper.setDrawables(R.id.cell_title, drawableLeftTitle, drawableRightTitle);

        int drawableLeftSubTitle = attributes.getResourceId(R.styleable.C5C2CheckableTextCell_drawableLeftSubTitle, 0);
        int drawableRightSubTitle = attributes.getResourceId(R.styleable.C5C2CheckableTextCell_drawableRightSubTitle, 0);
        helper.setTextSizePx(R.id.cell_subTitle, attributes.getDimension(R.styleable.C5C2CheckableTextCell_subTitleSize, -1));
        helper.setTextColorList(R.id.cell_subTitle, attributes.getColorStateList(R.styleable.C5C2CheckableTextCell_subTitleColor));
        helper.setTextOrHide(R.id.cell_subTitle, attributes.getString(R.styleable.C5C2CheckableTextCell_subTitle));
        helper.setDrawables(R.id.cell_subTitle, drawableLeftSubTitle, drawableRightSubTitle);

        int drawableLeftContent = attributes.getResourceId(R.styleable.C5C2CheckableTextCell_drawableLeftContent, 0);
        int drawableRightContent = attributes.getResourceId(R.styleable.C5C2CheckableTextCell_drawableRightContent, 0);
        helper.setTextSizePx(R.id.cell_content, attributes.getDimension(R.styleable.C5C2CheckableTextCell_contentSize, -1));
        helper.setTextColorList(R.id.cell_content, attributes.getColorStateList(R.styleable.C5C2CheckableTextCell_contentColor));
        helper.setTextOrHide(R.id.cell_content, attributes.getString(R.styleable.C5C2CheckableTextCell_content));
        helper.setDrawables(R.id.cell_content, drawableLeftContent, drawableRightContent);
        helper.setImageOrUrl(R.id.cell_right_image, attributes.getResourceId(R.styleable.C5C2CheckableTextCell_rightImage, 0), null, null);
    }

    /**
     * Text set here goes through the same helper call as the content attribute in
     * applyCustomAttributes.
     */
    public void setContent(String text) {
        helper.setTextOrHide(R.id.cell_content, text);
    }

    public void setSubTitle(String text) {
        helper.setTextOrHide(R.id.cell_subTitle, text);
    }

    public void setTitle(String text) {
        helper.setTextOrHide(R.id.cell_title, text);
    }

    public void setTitleIcons(int drawableLeft, int drawableRight) {
        helper.setDrawables(R.id.cell_title, drawableLeft, drawableRight);
    }

    public void setContentOffsets(int x, int y) {
        helper.setTextSizeAndColor(R.id.cell_content, x, y);
    }

    public C5C2CheckableTextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C5C2CheckableTextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
