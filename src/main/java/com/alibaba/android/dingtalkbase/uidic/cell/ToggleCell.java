/*
 * Builds a row view showing an optional left image, a title with an optional subtitle beneath it,
 * a tips text beside the title and a toggle button at the right edge. readAttributes fills the
 * model and the text styles from XML. findViews looks up the child views and then calls setModel,
 * which copies the model into them and builds an accessibility description. onMeasure and onLayout
 * place the children by hand. readAttributes touches both the model and the child views, so both
 * must already exist before it runs.
 */
package com.alibaba.android.dingtalkbase.uidic.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

/**
 * A cell with a left image, a right toggle button, a title, a subtitle and a tips text
 *
 */
public class ToggleCell extends BaseCell {

    /**
     * These child views are public and stay null until findViews runs, so every setter below
     * depends on it having run.
     */
    public ImageView  leftImageView;
    public TextView   titleView;
    public TextView   subTitleView;
    public TextView   tipsView;
    public ToggleButton toggleButton;

    public ToggleCell(Context context) {
        super(context);
    }

    public ToggleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The size goes through setTextSizeSpIfSet, but the color is always applied; the same holds
     * for the tips and title setters below.
     */
    public void setSubTitleStyle(int size, int color) {
        setTextSizeSpIfSet(subTitleView, size);
        subTitleView.setTextColor(color);
    }

    public void setTipsStyle(int size, int color) {
        setTextSizeSpIfSet(tipsView, size);
        tipsView.setTextColor(color);
    }

    public void setTitleStyle(int size, int color) {
        setTextSizeSpIfSet(titleView, size);
        titleView.setTextColor(color);
    }

    /**
     * The model is kept and reread on every call, so calling this again after changing the model
     * refreshes all children and the content description.
     */
    @Override
    public void setModel(CellModel model) {
        this.model = model;

        // The resource image is set first, and a non-empty URL then overrides it; with an empty
        // URL the resource alone decides the image.
        setImageResourceOrHide(leftImageView, this.model.getLeftImageRes());
        if (!TextUtils.isEmpty(this.model.getLeftImageUrl())) {
            setImageUrlOrHide(leftImageView, this.model.getLeftImageUrl());
        }
        setTextOrHide(titleView, this.model.getTitle());
        setTextOrHide(subTitleView, this.model.getSubTitle());
        setTextOrHide(tipsView, this.model.getTips());

        // CompoundButton.setChecked fires any listener already registered through
        // setOnCheckedChangeListener whenever the state actually changes.
        toggleButton.setChecked(this.model.isSelected());

        setFocusable(true);
        setFocusableInTouchMode(true);

        //组织一句有效的contentDescription
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        //title
        if (!TextUtils.isEmpty(this.model.getTitle())) {
            sb.append(this.model.getTitle());
        }

        //subTitle
        if (!TextUtils.isEmpty(this.model.getSubTitle())) {
            sb.append(this.model.getSubTitle());
        }

        //tips
        if (!TextUtils.isEmpty(this.model.getTips())) {
            sb.append(this.model.getTips());
        }

        // Title, subtitle and tips are joined with no separator, and only a single space comes
        // before the state word; for example, title "Mute" with tips "On" gives "MuteOn " plus the
        // open or close string.
        sb.append(" ");

        //会根据原型的不同而显示不同的状态
        if (this.model.isSelected()) {
            sb.append(getContext().getString(R.string.dt_accessibility_toggle_status_open));
        } else {
            sb.append(getContext().getString(R.string.dt_accessibility_toggle_status_close));
        }

        // The description follows model.isSelected, not the live button state, so a user tap does
        // not change it until setModel runs again.
        setContentDescription(sb.toString());
    }

    @Override
    public int getLayout() {
        return R.layout.cell_layout_toggle;
    }

    @Override
    public int[] getStyleable() {
        return R.styleable.ToggleCell;
    }

    @Override
    public void readAttributes(TypedArray a) {
        readDividerAttributes(a, R.styleable.ToggleCell_visibility_topDivider,
                R.styleable.ToggleCell_align_topDivider, R.styleable.ToggleCell_visibility_bottomDivider,
                R.styleable.ToggleCell_align_bottomDivider);

        model.setTitle(a.getString(R.styleable.ToggleCell_title));
        model.setSubTitle(a.getString(R.styleable.ToggleCell_subTitle));
        model.setTips(a.getString(R.styleable.ToggleCell_tips));
        model.setLeftImageRes(a.getResourceId(R.styleable.ToggleCell_left_image, 0));
        model.setSelected(a.getBoolean(R.styleable.ToggleCell_checked, false));
        // Enabled is derived from the view's visibility at the moment the attributes are read.
        model.setEnabled(getVisibility() == View.VISIBLE);

        // A missing dimension yields -1 and a missing color yields null; the IfSet helpers receive
        // these sentinel values.
        float size = a.getDimension(R.styleable.ToggleCell_titleSize, -1);
        ColorStateList colors = a.getColorStateList(R.styleable.ToggleCell_titleColor);
        setTextSizeIfSet(titleView, size);
        setTextColorIfSet(titleView, colors);

        size = a.getDimension(R.styleable.ToggleCell_subTitleSize, -1);
        colors = a.getColorStateList(R.styleable.ToggleCell_subTitleColor);
        setTextSizeIfSet(subTitleView, size);
        setTextColorIfSet(subTitleView, colors);

        size = a.getDimension(R.styleable.ToggleCell_tipsSize, -1);
        colors = a.getColorStateList(R.styleable.ToggleCell_tipsColor);
        setTextSizeIfSet(tipsView, size);
        setTextColorIfSet(tipsView, colors);
    }

    @Override
    public void findViews() {
        titleView = (TextView) findViewById(R.id.cell_title);
        subTitleView = (TextView) findViewById(R.id.cell_subTitle);
        tipsView = (TextView) findViewById(R.id.cell_tips);
        leftImageView = (ImageView) findViewById(R.id.cell_left_image);
        toggleButton = (ToggleButton) findViewById(R.id.cell_toggle);
        // setModel needs the views just found, so it cannot run before these lookups.
        setModel(model);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int offsetX = getPaddingLeft();
        int offsetY;

        // The left image sits at the left padding and is centered vertically.
        if (leftImageView.getVisibility() != GONE) {
            offsetY = getVerticalCenterOffset(leftImageView.getMeasuredHeight());
            layoutChild(leftImageView, offsetX, offsetY);
        }

        // The toggle's right edge lands at the right padding; its x is the cell width minus the
        // right padding minus the toggle's outer width.
        offsetX = getPaddingRight();
        if (toggleButton.getVisibility() != GONE) {
            //toggleButton 放最右边
            offsetX += getOuterWidth(toggleButton);
            offsetY = getVerticalCenterOffset(toggleButton.getMeasuredHeight());
            layoutChild(toggleButton, (r - l) - offsetX, offsetY);
        }

        // heightLeft holds the title's outer height and heightRight the subtitle's; they are used
        // to center the two lines as a block.
        int heightLeft = 0, heightRight = 0;
        int tipsOffsetY;
        heightLeft += getMeasuredOuterHeight(titleView);

        if (subTitleView.getVisibility() != GONE) {
            heightRight += getMeasuredOuterHeight(subTitleView);
            int verticalOffset = getMeasuredHeight() - heightLeft - heightRight;
            offsetY = verticalOffset >> 1;
            // Shift binds looser than minus, so this is (titleHeight - tipsHeight) / 2 past the
            // block top; with height 100, title 30, subtitle 20 and tips 20, offsetY = 25 and
            // tipsOffsetY = 30.
            tipsOffsetY = offsetY + (heightLeft - getMeasuredOuterHeight(tipsView) >> 1);
        } else {
            offsetY = getVerticalCenterOffset(titleView.getMeasuredHeight());
            tipsOffsetY = getVerticalCenterOffset(tipsView.getMeasuredHeight());
        }

        if (leftImageView.getVisibility() != GONE) {
            offsetX = getPaddingLeft() + getOuterLayoutWidth(leftImageView);
        } else {
            offsetX = getPaddingLeft();
        }

        //记录标题绘制左边的坐标
        layoutChild(titleView, offsetX, offsetY);
        // The title's left x is recorded, so content coordinates follow the image's visibility.
        setContentCoordinate(offsetX);

        if (subTitleView.getVisibility() != GONE) {
            layoutChild(subTitleView, offsetX, offsetY + heightLeft);
        }

        // Tips start right after the title's outer width, on the title's line.
        offsetX += getOuterWidth(titleView);
        if (tipsView.getVisibility() != GONE) {
            layoutChild(tipsView, offsetX, tipsOffsetY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the spec's size; only the height is computed.
        int width = 0;
        int height = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int usedWidth = width;
        int usedHeight = height;
        // The image and toggle widths accumulate in usedWidth, so the title and subtitle are
        // measured against the space left between them.
        usedWidth += measureChildWidth(leftImageView, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);
        usedWidth += measureChildWidth(toggleButton, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);

        usedHeight += measureChildHeight(titleView, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);
        usedHeight += measureChildHeight(subTitleView, widthMeasureSpec, usedWidth, heightMeasureSpec, usedHeight);

        // Tips are measured after adding the title's width, with zero height used, since they
        // share the title's line.
        usedWidth += getOuterWidth(titleView);
        measureChildWidth(tipsView, widthMeasureSpec, usedWidth, heightMeasureSpec, 0);

        // The height is the larger of the text column and the left image, plus both paddings; the
        // toggle's height does not enter it.
        usedHeight = Math.max(usedHeight, getMeasuredOuterHeight(leftImageView));
        usedHeight += getPaddingTop();

        setMeasuredDimension(widthSize, usedHeight + getPaddingBottom());
    }

    /**
     * The listener goes straight to the button and does not update the model.
     */
    public void setOnCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        toggleButton.setOnCheckedChangeListener(listener);
    }

}
