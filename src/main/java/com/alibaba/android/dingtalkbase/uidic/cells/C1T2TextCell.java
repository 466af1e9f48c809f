/*
 * Lays out a row cell with a title over a subtitle at the left padding and, from the right edge
 * inward, a right image, an indicator and a content view. onMeasure sizes the right-side children
 * first and hands their summed width to the title and subtitle measurements. It makes the cell as
 * tall as the taller of the right-side items and the title-plus-subtitle stack, plus vertical
 * padding. onLayout relies on those sizes: it stacks right-side children leftward, then places the
 * title alone or the title and subtitle as one block. Setters reach children by id through the
 * inherited helper or findCellView, and applyCustomAttributes reads the C1T2TextCell styleable.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.R;

public class C1T2TextCell extends BaseCell {

    public C1T2TextCell(Context context) {
        super(context);
    }

    public C1T2TextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public C1T2TextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Forwards a resource id, a URL and the list view to the helper; setRightImage fills the same
     * view from a Drawable instead.
     */
    public void loadRightImage(int id, String url, AbsListView listView) {
        helper.setImageOrUrl(R.id.cell_right_image, id, url, listView);
    }

    public void setSubTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_subTitle, left, right);
    }

    /**
     * Changes only the subtitle's left and right padding, keeping its current top and bottom.
     */
    public void setSubTitlePadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_subTitle;
        View view = this.findCellView(id);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    public void setTitleDrawables(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setTitlePadding(int paddingLeft, int paddingRight) {
        int id = R.id.cell_title;
        View view = this.findCellView(id);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cell_c1t2;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.C1T2TextCell;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // leftPadding accumulates width from the right edge. Example: width 400, right padding 16
        // and a 40-wide right image give leftPadding 56 and x 344. A 24-wide indicator then makes
        // it 80, with x 320.
        int leftPadding = this.getPaddingRight();
        View rightImage = this.findCellView(R.id.cell_right_image);
        if (rightImage.getVisibility() != View.GONE) {
            leftPadding += getMeasuredChildWidth(rightImage);
            int left = r - l - leftPadding;
            int top = getCenteredOffset(rightImage.getMeasuredHeight());
            layoutChild(rightImage, left, top);
        }

        View indicator = this.findCellView(R.id.cell_indicator);
        if (indicator.getVisibility() != View.GONE) {
            leftPadding += getMeasuredChildWidth(indicator);
            int left = r - l - leftPadding;
            int top = getCenteredOffset(indicator.getMeasuredHeight());
            layoutChild(indicator, left, top);
        }

        View content = this.findCellView(R.id.cell_content);
        if (content.getVisibility() != View.GONE) {
            // Content uses leftPadding without adding to it: content 100 wide gets x = 400 - (100
            // + 80) = 220.
            int left = r - l - (getMeasuredChildWidth(content) + leftPadding);
            int top = this.getCenteredOffset(content.getMeasuredHeight());
            layoutChild(content, left, top);
        }

        View title = this.findCellView(R.id.cell_title);
        View subTitle = this.findCellView(R.id.cell_subTitle);
        // With the subtitle GONE, the title alone is offset by getCenteredOffset. Otherwise title
        // and subtitle share half the leftover height: measured height 100 with title 30 and
        // subtitle 20 gives (100 - 50) >> 1 = 25.
        int top = subTitle.getVisibility() == View.GONE ? getCenteredOffset(title.getMeasuredHeight()) :
                (getMeasuredHeight() - getMeasuredChildHeight(title) - getMeasuredChildHeight(subTitle)) >> 1;

        if (title.getVisibility() != View.GONE) {
            int left = getPaddingLeft();
            layoutChild(title, left, top);
        }

        if (subTitle.getVisibility() != View.GONE) {
            int left = getPaddingLeft();
            // The subtitle starts right below the title, e.g. 25 + 30 = 55 in the example above.
            top += getMeasuredChildHeight(title);
            layoutChild(subTitle, left, top);
        }

        // Runs after every visible child is placed, with the left padding as its argument.
        setContentCoordinate(getPaddingLeft());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int leftWidth = 0;
        int leftHeight = 0;

        View rightImage = this.findCellView(R.id.cell_right_image);
        // Right-side children are measured first so their total width is ready before the title
        // and subtitle are measured.
        Cell.Size rightImageSize = measureChildSize(rightImage, widthMeasureSpec, 0, heightMeasureSpec, 0);
        leftWidth = rightImageSize.getWidth();
        leftHeight = rightImageSize.getHeight();

        View indicator = this.findCellView(R.id.cell_indicator);
        Cell.Size indicatorSize = measureChildSize(indicator, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftWidth += indicatorSize.getWidth();
        leftHeight = Math.max(leftHeight, indicatorSize.getHeight());

        View content = this.findCellView(R.id.cell_content);
        // Only the content's width is counted; its height does not affect the cell height.
        leftWidth += this.measureChildWidth(content, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);

        View title = this.findCellView(R.id.cell_title);
        View subTitle = this.findCellView(R.id.cell_subTitle);
        // The subtitle gets the title height as its last argument, and the two heights are summed
        // as one stack.
        int height = this.measureChildHeight(title, widthMeasureSpec, leftWidth, heightMeasureSpec, 0);
        leftHeight = Math.max(leftHeight, height +
                this.measureChildHeight(subTitle, widthMeasureSpec, leftWidth, heightMeasureSpec, height));

        // Example: right image 40 high, indicator 24, title 30 plus subtitle 20 = 50, so
        // leftHeight is 50; 12 top and 12 bottom padding give 74.
        leftHeight += getPaddingTop();
        leftHeight += getPaddingBottom();
        // The width comes from the spec's size regardless of its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), leftHeight);

    }

    @Override
    public void applyCustomAttributes(TypedArray attributes) {
        // Absent attributes give resource id 0 and text size -1f, and these are passed on to the
        // helper unchanged.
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
        // The subtitle defaults to single-line when the attribute is not set.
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
        // XML can set the right image only from a resource id; the URL and list view are null.
        helper.setImageOrUrl(id, res, null, null);
    }

    public void setContent(String content) {
        helper.setTextOrHide(R.id.cell_content, content);
    }

    public void setRightImage(Drawable drawable) {
        // Sets the right image from a Drawable through the helper, instead of from an id or URL.
        helper.setImageDrawableOrHide(R.id.cell_right_image, drawable);
    }

    public void setSubTitle(String title) {
        helper.setTextOrHide(R.id.cell_subTitle, title);
    }

    public void setSubTitleSingleLine(boolean single) {
        helper.setSingleLine(R.id.cell_subTitle, single);
    }

    public void setTitle(String title) {
        helper.setTextOrHide(R.id.cell_title, title);
    }

    /**
     * 根据资源ID设置标题栏的图标
     */
    public void setTitleDrawableIds(int left, int right) {
        helper.setDrawables(R.id.cell_title, left, right);
    }

    public void setContentPadding(int paddingLeft, int paddingRight) {
        // Replaces the content view's horizontal padding while keeping its vertical padding.
        View view = this.findCellView(R.id.cell_content);
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

}
