/*
 * Lays out a row cell whose right side holds a right image, an indicator and a content view,
 * stacked leftward from the right padding, with a title over a custom content view at the left
 * padding. onMeasure sizes the right-side children first so their summed width is known before the
 * title and custom content are measured. onLayout then places children from those measured sizes,
 * so it depends on a prior measure pass. Setters reach children by id through the inherited helper
 * or findCellView, and the padding setters share applyHorizontalPadding. XML attributes are read
 * through the C1T2TextCell styleable arrays that getStyleable returns.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;

public class C1L1LinearLayoutCell extends BaseCell {

    public C1L1LinearLayoutCell(Context context) {
        super(context);
    }

    public C1L1LinearLayoutCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C1L1LinearLayoutCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes both a resource id and a URL, plus the list view, to the helper;
     * applyCustomAttributes calls the same helper method with a null URL and a null list view.
     */
    public void loadRightImage(int id, String url, AbsListView listView) {
        helper.setImageOrUrl(R.id.cell_right_image, id, url, listView);
    }

    /**
     * SubTitle 的左右两边增加 drawable
     */
    public void setSubTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_subTitle, left, right);
    }

    /**
     * Targets cell_subTitle_right rather than cell_subTitle, and leaves its top and bottom padding
     * unchanged.
     */
    public void setSubTitleRightPadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_subTitle_right;
        applyHorizontalPadding(id, paddingLeft, paddingRight);
    }

    public void setSubTitlePadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_subTitle;
        applyHorizontalPadding(id, paddingLeft, paddingRight);
    }

    public void setTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setTitlePadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_title;
        applyHorizontalPadding(id, paddingLeft, paddingRight);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c1l1;
    }

    @Override
    public int[] getStyleable() {
        // This class reads its XML attributes through this same array, so every index used in
        // applyCustomAttributes must be a C1T2TextCell_* index that matches it.
        return R.styleable.C1T2TextCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // leftPadding holds the distance already used from the right edge: it starts at the right
        // padding and grows by each visible right-side child's width, so that child's x is (r - l)
        // minus the total. Example: width 400, right padding 16 and a right image 40 wide give
        // leftPadding 56 and x 344.
        int leftPadding = this.getPaddingRight();
        View rightImage = this.findCellView(R.id.cell_right_image);
        if (rightImage.getVisibility() != View.GONE) {
            leftPadding += getMeasuredChildWidth(rightImage);
            int left = r - l - leftPadding;
            int top = getCenteredOffset(rightImage.getMeasuredHeight());
            layoutChild(rightImage, left, top);
        }

        View indicator = this.findCellView(R.id.cell_indicator);
        // The indicator sits just left of the right image: a 24-wide indicator after the example
        // above raises leftPadding to 80 and gets x 320. If the right image is GONE, it starts
        // from the right padding alone.
        if (indicator.getVisibility() != View.GONE) {
            leftPadding += getMeasuredChildWidth(indicator);
            int left = r - l - leftPadding;
            int top = getCenteredOffset(indicator.getMeasuredHeight());
            layoutChild(indicator, left, top);
        }

        View content = this.findCellView(R.id.cell_content);
        if (content.getVisibility() != View.GONE) {
            // Content width is added only in this expression, so leftPadding is not advanced;
            // content 100 wide gets x = 400 - (100 + 80) = 220.
            int left = r - l - (getMeasuredChildWidth(content) + leftPadding);
            int top = this.getCenteredOffset(content.getMeasuredHeight());
            layoutChild(content, left, top);
        }

        View title = this.findCellView(R.id.cell_title);
        View customContent = this.findCellView(R.id.cell_custom_content);
        // With custom content GONE, the title alone takes the getCenteredOffset value; otherwise
        // title and custom content form one block whose top is half the leftover height, e.g. (100
        // - 30 - 20) >> 1 = 25.
        int top = customContent.getVisibility() == View.GONE ? getCenteredOffset(title.getMeasuredHeight()) :
                (getMeasuredHeight() - getMeasuredChildHeight(title) - getMeasuredChildHeight(customContent)) >> 1;

        if (title.getVisibility() != View.GONE) {
            int left = getPaddingLeft();
            layoutChild(title, left, top);
        }

        if (customContent.getVisibility() != View.GONE) {
            int left = getPaddingLeft();
            // Custom content goes directly below the title by adding the title's measured height
            // to the shared top; in the example it lands at 25 + 30 = 55.
            top += getMeasuredChildHeight(title);
            layoutChild(customContent, left, top);
        }

        // Runs last, after every visible child has been placed, and passes the left padding.
        setContentCoordinate(getPaddingLeft());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // leftWidth sums the widths of the right image, indicator and content; leftHeight keeps
        // the tallest height seen so far.
        int leftWidth = 0;
        int leftHeight = 0;

        View rightImage = this.findCellView(R.id.cell_right_image);
        Cell.Size rightImageSize = measureChildSize(rightImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        leftWidth = rightImageSize.getWidth();
        leftHeight = rightImageSize.getHeight();

        View indicator = this.findCellView(R.id.cell_indicator);
        // The width already taken goes in as the fourth argument, so each child is measured after
        // the children to its right.
        Cell.Size indicatorSize = measureChildSize(indicator, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftWidth += indicatorSize.getWidth();
        leftHeight = Math.max(leftHeight, indicatorSize.getHeight());

        View content = this.findCellView(R.id.cell_content);
        // Content adds only its width; its height never enters the cell height.
        leftWidth += this.measureChildWidth(content, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);

        View title = this.findCellView(R.id.cell_title);
        View customContent = this.findCellView(R.id.cell_custom_content);
        // Title and custom content both get the full right-side width; custom content also
        // receives the title height as its last argument. Their summed height then competes with
        // the right-side heights.
        int height = this.measureChildHeight(title, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftHeight = Math.max(leftHeight, height +
                this.measureChildHeight(customContent, widthMeasureSpec, leftWidth, heightMeasureSpec, height));

        // Example: right image 40 high, indicator 24, title 30 plus custom content 20 = 50, so
        // leftHeight is 50; with 12 top and 12 bottom padding the cell measures 74.
        leftHeight += getPaddingTop();
        leftHeight += getPaddingBottom();
        // The width is the spec's size whatever its mode; only the height is computed.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), leftHeight);

    }

    @Override
    public void applyCustomAttributes(TypedArray attributes) {
        // Absent attributes fall back to resource id 0 and text size -1f, and these defaults are
        // passed to the helper unchanged.
        int leftIdTitle = attributes.getResourceId(R.styleable.C1T2TextCell_drawableLeftTitle, 0);
        int rightIdTitle = attributes.getResourceId(R.styleable.C1T2TextCell_drawableRightTitle, 0);
        int id = R.id.cell_title;
        helper.setTextSizePx(id, attributes.getDimension(R.styleable.C1T2TextCell_titleSize, -1f));
        helper.setTextColorList(id, attributes.getColorStateList(R.styleable.C1T2TextCell_titleColor));
        helper.setTextOrHide(id, attributes.getString(R.styleable.C1T2TextCell_title));
        helper.setDrawables(id, leftIdTitle, rightIdTitle);

        int leftIdSub = attributes.getResourceId(R.styleable.C1T2TextCell_drawableLeftSubTitle, 0);
        int rightIdSub = attributes.getResourceId(R.styleable.C1T2TextCell_drawableRightSubTitle, 0);
        id = R.id.cell_subTitle;
        helper.setTextSizePx(id, attributes.getDimension(R.styleable.C1T2TextCell_subTitleSize, -1f));
        helper.setTextColorList(id, attributes.getColorStateList(R.styleable.C1T2TextCell_subTitleColor));
        // The subtitle stays single-line unless the attribute is set to false.
        helper.setSingleLine(id, attributes.getBoolean(R.styleable.C1T2TextCell_subTitleSingleLine, true));
        helper.setTextOrHide(id, attributes.getString(R.styleable.C1T2TextCell_subTitle));
        helper.setDrawables(id, leftIdSub, rightIdSub);

        int leftId = attributes.getResourceId(R.styleable.C1T2TextCell_drawableLeftContent, 0);
        int rightId = attributes.getResourceId(R.styleable.C1T2TextCell_drawableRightContent, 0);
        id = R.id.cell_content;
        helper.setTextSizePx(id, attributes.getDimension(R.styleable.C1T2TextCell_contentSize, -1f));
        helper.setTextColorList(id, attributes.getColorStateList(R.styleable.C1T2TextCell_contentColor));
        helper.setTextOrHide(id, attributes.getString(R.styleable.C1T2TextCell_content));
        helper.setDrawables(id, leftId, rightId);

        id = R.id.cell_right_image;
        int res = attributes.getResourceId(R.styleable.C1T2TextCell_rightImage, 0);
        // The right image comes only from a resource id here, with a null URL and a null list
        // view.
        helper.setImageOrUrl(id, res, null, null);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setContentClickListener(View.OnClickListener listener) {
        helper.setClickAction(R.id.cell_content, listener);
    }

    public void setSubTitle(String title) {
        helper.setTextOrHide(R.id.cell_subTitle, title);
    }

    public void setSubTitleRight(String title) {
        helper.setTextOrHide(R.id.cell_subTitle_right, title);
    }

    public void setSubTitleRightClickListener(View.OnClickListener listener) {
        helper.setClickAction(R.id.cell_subTitle_right, listener);
    }

    public void setSubTitleSingleLine(boolean single) {
        helper.setSingleLine(R.id.cell_subTitle, single);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    public void setViewLayoutParams(View view, LinearLayout.LayoutParams params) {
        // The view and its LinearLayout params both go to the helper's addCustomContent; this
        // method does not attach the params to the view itself.
        helper.addCustomContent(view, params);
    }

    /**
     * 根据资源ID设置标题栏的图标
     */
    public void setTitleDrawableIds(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setContentPadding(int paddingLeft, int paddingRight) {
        applyHorizontalPadding(R.id.cell_content, paddingLeft, paddingRight);
    }

    /**
     * Replaces only the horizontal padding and keeps the view's current vertical padding: (8, 0)
     * on a view padded 4/2/4/2 (left/top/right/bottom) gives 8/2/0/2.
     */
    private void applyHorizontalPadding(int id, int paddingLeft, int paddingRight) {
        View view = this.findCellView(id);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

}
