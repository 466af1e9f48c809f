/*
 * Draws a row of weekday name labels above a calendar, one label for each entry of
 * WEEKDAY_NAME_RES_IDS, in seven equal columns, with a full-size mask view on top. The
 * constructors read text size, color and vertical padding, then build the labels followed by the
 * mask. This puts the labels at child indexes 0 onward and the mask last. onMeasure fixes the
 * height at text size plus both paddings, and onLayout places labels by child index, shifted down
 * by paddingTop. The mask is shown or recolored through setForegroundVisible and
 * setForegroundColor.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import androidx.annotation.ColorInt;

/**
 * 周日历前导标题表格
 *
 */
public class CalendarWeekDayBar extends ViewGroup {
    public final int columnCount = 7;

    /**
     * Defaults in dp, converted to pixels in the constructor when the attribute is absent.
     */
    public static final int DEFAULT_PADDING_TOP = 19;
    public static final int DEFAULT_PADDING_BOTTOM = 19;
    public static final int DEFAULT_TEXT_SIZE = 11;
    public float textSize;
    public float paddingTop;
    public float paddingBottom;
    /**
     * Color used by the constructor without attributes; the attribute constructor replaces it.
     */
    public int textColor = ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color);
    public TextView foregroundView;

    /**
     * Reads each styled attribute, falling back to its dp default. If reading throws a
     * RuntimeException, values already set remain and the rest keep their field defaults, so
     * textSize stays at 11dp from the line above while the paddings stay 0. The TypedArray is
     * recycled whenever one was obtained.
     */
    public CalendarWeekDayBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = AndTools.dp2px(context, DEFAULT_TEXT_SIZE);
        TypedArray typedArray = null;
        try {
            typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CalendarWeekDayBar, 0, 0);
            setBackgroundColor(typedArray.getColor(R.styleable.CalendarWeekDayBar_week_day_bar_bg_color,  ContextUtils.getColorLegacy(R.color.ui_common_fg_color)));
            textColor = typedArray.getColor(R.styleable.CalendarWeekDayBar_week_day_bar_text_color, ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
            textSize = typedArray.getDimension(R.styleable.CalendarWeekDayBar_week_day_bar_text_size, AndTools.dp2px(context, DEFAULT_TEXT_SIZE));
            paddingTop = typedArray.getDimension(R.styleable.CalendarWeekDayBar_week_day_bar_padding_top, AndTools.dp2px(context, DEFAULT_PADDING_TOP));
            paddingBottom = typedArray.getDimension(R.styleable.CalendarWeekDayBar_week_day_bar_padding_bottom, AndTools.dp2px(context, DEFAULT_PADDING_BOTTOM));
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // Labels must be built after textSize and textColor are read, because each label copies
        // them when it is created.
        addDayLabels();
    }

    /**
     * Skips attribute reading: textSize and both paddings stay 0, and textColor keeps its
     * initializer.
     */
    public CalendarWeekDayBar(Context context) {
        super(context);
        addDayLabels();
    }

    /**
     * The mask starts INVISIBLE, with the mask background color, and onMeasure sizes it to the
     * whole bar. onMeasure and onLayout recognize it by its id.
     */
    public final void addForegroundView() {
        foregroundView = new TextView(getContext());
        foregroundView.setId(R.id.calendar_weekdar_forground);
        foregroundView.setTextColor(ContextUtils.getColorLegacy(R.color.ui_common_level1_base_color));
        foregroundView.setIncludeFontPadding(false);
        foregroundView.setGravity(Gravity.CENTER_HORIZONTAL);
        foregroundView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        LayoutParams foregroundLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        foregroundView.setBackgroundColor(getResources().getColor(R.color.base_color_mask));
        addViewInLayout(foregroundView, -1, foregroundLayoutParams, true);
        foregroundView.setVisibility(INVISIBLE);
    }

    public final void addDayLabels() {
        // 前导日期表格
        for (int i = 0; i < DingtalkBaseConsts.WEEKDAY_NAME_RES_IDS.length; i++) {
            TextView weekdayNameTextView = new TextView(getContext());
            weekdayNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            weekdayNameTextView.setTextColor(textColor);
            weekdayNameTextView.setText(getContext().getString(DingtalkBaseConsts.WEEKDAY_NAME_RES_IDS[i]));
            weekdayNameTextView.setGravity(Gravity.CENTER);
            weekdayNameTextView.setIncludeFontPadding(false);
            LayoutParams labelLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addViewInLayout(weekdayNameTextView, -1, labelLayoutParams, true);
        }
        // 增加一个遮盖罩
        addForegroundView();
    }

    /**
     * Places label i at column i % 7 and row i / 7, shifted down by paddingTop; with seven labels
     * every row is 0, so label 3 starts at 3 * cellWidth. The mask is laid out over the whole bar.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View childView;
        int row, column, left, top, right, bottom;
        for (int i = 0; i < getChildCount(); i++) {
            childView = getChildAt(i);
            if (null == childView) {
                break;
            }
            if (childView.getId() == R.id.calendar_weekdar_forground) {//需要盖在最上面的header
                left = 0;
                top = 0;
                right = left + childView.getMeasuredWidth();
                bottom = top + childView.getMeasuredHeight();
                childView.layout(left, top, right, bottom);
            } else {
                column = i % columnCount;
                row = i / columnCount;
                left = (column) * childView.getMeasuredWidth();
                top = (row) * childView.getMeasuredHeight() + (int) paddingTop;
                right = left + childView.getMeasuredWidth();
                bottom = top + childView.getMeasuredHeight();
                childView.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Width comes from the parent's spec, and height is textSize + paddingTop + paddingBottom
     * truncated to int, which is 33 + 57 + 57 = 147px if dp2px maps 1dp to 3px. Each label gets
     * exactly width / 7; the mask gets the full bar.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getChildAt(0);
        // With no children the default ViewGroup measurement stays.
        if (null == view) {
            return;
        }

        int weight = MeasureSpec.getSize(widthMeasureSpec);
        int weight7 = weight / columnCount;
        int height = (int) (textSize + paddingTop + paddingBottom);
        setMeasuredDimension(weight, height);

        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            if (null == view) {
                continue;
            }
            if (view.getId() == R.id.calendar_weekdar_forground) {
                int mw = MeasureSpec.makeMeasureSpec(weight, MeasureSpec.EXACTLY);
                int mh = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                view.measure(mw, mh);
            } else {
                view.measure(MeasureSpec.makeMeasureSpec(weight7, MeasureSpec.EXACTLY),
                        LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Both constructors create foregroundView, so these calls work right after construction.
     */
    public void setForegroundVisible(boolean visible) {
        foregroundView.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setForegroundColor(@ColorInt int color) {
        foregroundView.setBackgroundColor(color);
    }
}
