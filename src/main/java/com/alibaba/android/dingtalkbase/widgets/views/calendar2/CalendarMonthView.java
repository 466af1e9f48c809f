/*
 * Lays out one month of calendar day cells as a grid of seven columns by rowCount rows, with a
 * large month-number overlay and an optional year-month mask over the grid. setMonthData stores
 * the month, copies the dates and calls bindDayViews. bindDayViews first makes sure the
 * month-number view exists as child 0, then asks dayViewAdapter for one cell per date, passing the
 * child at position+1 for reuse. onMeasure sizes cells from the width and the first cell's height,
 * and onLayout places child i in grid slot i-1, so this child order must hold. Taps on cells go to
 * the select and click listeners, and skin changes recolor the month number while the view is
 * attached.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.CachedContextUtil;
import com.alibaba.android.dingtalkbase.utils.DateUtil;
import com.alibaba.android.dingtalkbase.utils.calendar.CalendarBeansUtil;
import com.alibaba.android.dingtalkui.utils.ColorUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDate;
import com.alibaba.android.dingtalkbase.widgets.views.calendarview.CalendarUtils;
import unnamed.SkinManager;
import unnamed.SkinSupport;
import unnamed.ViewFactory;

/**
 * 月日历表盘
 */
public class CalendarMonthView extends ViewGroup implements SkinSupport {
    public final int columnCount = 7;
    /**
     * Both constructors overwrite this; onMeasure multiplies the cell height by it, so 6 rows of
     * 154px cells give 924px.
     */
    public int rowCount = 6; // 默认6行
    /**
     * Zero-based month taken from the stored calendar (Calendar.MONTH); findItem compares each
     * date's getMonth against it to tell in-month dates from padding dates.
     */
    public int month;
    public ViewFactory dayViewAdapter;
    /**
     * Dates in grid order: a date's position here is the position of its cell, and getItemHitRect
     * relies on the first entry being the grid's first day.
     */
    public List<CalendarDate> items = new ArrayList<>();
    /**
     * onMeasure sets this to width / 7 and sets dayViewItemHeight to the cell height; both stay
     * zero until a measure pass finds a day cell.
     */
    public int dayViewWidth;
    public int dayViewItemHeight;
    public TextView monthIndexView;

    public OnItemSelectListener itemSelectListener;
    public OnItemClickListener itemClickListener;
    public boolean showMonthIndex;
    public TextView monthLayerView; //月日期月份蒙层
    public Calendar calendar;

    /**
     * The row count passed in replaces the default of 6; setWillNotDraw(false) lets this ViewGroup
     * run its own drawing.
     */
    public CalendarMonthView(Context context, int rowCount) {
        super(context);
        setWillNotDraw(false);
        this.rowCount = rowCount;
    }

    public CalendarMonthView(Context context, AttributeSet attrs, int rowCount) {
        super(context, attrs);
        setWillNotDraw(false);
        this.rowCount = rowCount;
    }

    public void setOnItemSelectListener(OnItemSelectListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setShowMonthIndex(boolean showMonthIndex) {
        this.showMonthIndex = showMonthIndex;
    }

    /**
     * Creates the month-number view on first use and afterwards only updates its text, finding it
     * by id. The text is getMonth()+1 because months here are zero-based, so month 0 shows 1.
     */
    public final void updateMonthIndex(CalendarDate selectDate, CalendarBaseMonthViewPager viewPager) {
        View textView = this.findViewById(R.id.calendar_tv_month_id);
        if (null == textView) {
            monthIndexView = new TextView(getContext());
            monthIndexView.forceHasOverlappingRendering(false);
            monthIndexView.setId(R.id.calendar_tv_month_id);
            monthIndexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 250);
            monthIndexView.setGravity(Gravity.CENTER);
            monthIndexView.setIncludeFontPadding(false);
            monthIndexView.setTextColor(CachedContextUtil.getCachedColor(R.color.ui_common_blue3_color));
            monthIndexView.setText(String.valueOf(selectDate.getMonth() + 1));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Added without requesting a layout pass; when bindDayViews calls this on an empty
            // view it becomes child 0, which getItemHitRect and onLayout count on.
            addViewInLayout(monthIndexView, -1, layoutParams, true);
        } else {
            monthIndexView = (TextView) textView;
            monthIndexView.setText(String.valueOf(selectDate.getMonth() + 1));
        }

        // When the pager is missing or hidden the view stays VISIBLE at alpha 0, so
        // setMonthIndexAlpha can fade it in later; INVISIBLE still keeps its place in layout.
        if (showMonthIndex) {
            monthIndexView.setVisibility(VISIBLE);
            // 月份切换控件可见时才显示月份索引
            if (viewPager != null && viewPager.getVisibility() == VISIBLE) {
                monthIndexView.setAlpha(1.0f);
            } else {
                monthIndexView.setAlpha(0.0f);
            }
        } else {
            monthIndexView.setVisibility(INVISIBLE);
        }
    }

    public void setICalendarDayViewAdapter(ViewFactory dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
    }

    /**
     * Entry point for showing a month: stores the calendar and its month, replaces items with a
     * copy of data (null leaves items empty), hides the mask layer, binds cells and requests a new
     * layout. A null calendar throws on the first get.
     */
    public void setMonthData(CalendarDate selectDate, Calendar calendar, List<CalendarDate> data, CalendarBaseMonthViewPager viewPager) {
        this.calendar = calendar;
        month = calendar.get(Calendar.MONTH);

        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        if (monthLayerView != null) {
            monthLayerView.setVisibility(INVISIBLE);
        }

        // findItem maps selectDate onto a date of this month, so the selection points at an
        // in-month cell when one exists.
        bindDayViews(findItem(selectDate), false, viewPager);
        requestLayout();
    }

    /**
     * Returns the in-month date whose day equals date's day; if none matches, the last in-month
     * entry; if no entry is in the month, items.get(0); and today when items is empty. For
     * February shown with padding days and a date with day 31, nothing matches and the last
     * February entry is returned.
     */
    public CalendarDate findItem(CalendarDate date) {
        if (items == null || items.isEmpty()) {
            return CalendarDate.fromCalendar(Calendar.getInstance());
        }
        ArrayList<CalendarDate> datesCopy = new ArrayList<>(items.size());
        synchronized (this) {
            datesCopy.addAll(items);
        }
        // Fallback kept when no entry belongs to the displayed month.
        CalendarDate defaultDate = items.get(0);
        for (CalendarDate item : datesCopy) {
            if (item == null) {
                continue;
            }
            if (item.getMonth() != month) {
                continue;
            }

            // Tracks the latest in-month entry seen, so a day that this month lacks falls back to
            // it.
            defaultDate = item;
            if (date == null) {
                continue;
            }

            if (item.getDay() == date.getDay()) {
                return defaultDate;
            }
        }
        return defaultDate;
    }

    /**
     * Fills rect with the hit rectangle of date's cell, located by its day offset from
     * items.get(0). rect is left unchanged when items is empty, when the offset falls outside the
     * list, or when no child exists there.
     */
    public void getItemHitRect(CalendarDate date, Rect rect) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int index = CalendarBeansUtil.daysBetween(items.get(0), date);
        if (index >= 0 && index < items.size()) {
            // 第0个子View是月份索引
            View dayView = getChildAt(index + 1);
            if (dayView != null) {
                dayView.getHitRect(rect);
            }
        }
    }

    /**
     * Binds each date to a cell through dayViewAdapter.createView, passing the current child at
     * position+1 so the adapter can reuse it. Returns early, without touching children, when there
     * is no adapter or no data.
     */
    public void bindDayViews(CalendarDate selectDate, boolean useExecutor, CalendarBaseMonthViewPager viewPager) {
        if (this.dayViewAdapter == null) {
            return;
        }

        if (this.items == null || this.items.isEmpty()) {
            return;
        }

        ArrayList<CalendarDate> datesCopy = new ArrayList<>(items.size());
        synchronized (this) {
            datesCopy.addAll(items);
        }
        // Must run before the loop: on an empty view it adds the month-number view as child 0,
        // which makes day cells start at index 1.
        updateMonthIndex(selectDate, viewPager);

        for (int position = 0; position < datesCopy.size(); position++) {
            final CalendarDate item = datesCopy.get(position);
            View itemView = getChildAt(position + 1);
            View resultItemView = this.dayViewAdapter.createView(itemView, this, month, position, item, selectDate, useExecutor);
            // A null result leaves that slot without a new cell and without a click listener.
            if (resultItemView == null) continue;
            // A view other than the one passed in is appended after the current children without a
            // layout pass; if it has no layout params it gets fill-parent params.
            if (resultItemView != itemView) {
                ViewGroup.LayoutParams params = resultItemView.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                }
                @SuppressWarnings("UnnecessaryLocalVariable")
                final View layoutView = resultItemView;
                addViewInLayout(layoutView, -1, params, true);
            }
            // The listener captures item and selectDate from this bind; tapping the already
            // selected day fires only the click listener, not the select listener.
            resultItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CalendarBeansUtil.isSameDay(item, selectDate)) {
                        if (getItemSelectListener(CalendarMonthView.this) != null) {
                            itemSelectListener.onItemSelect(item);
                        }
                    }

                    if (getItemClickListener(CalendarMonthView.this) != null) {
                        itemClickListener.onItemClick(resultItemView, item);
                    }
                }
            });
        }
    }

    /**
     * Static accessors that read the listener fields of the given view; the click handler uses
     * them to skip calls when no listener is set.
     */
    public static OnItemClickListener getItemClickListener(CalendarMonthView monthView) {
        return monthView.itemClickListener;
    }

    public static OnItemSelectListener getItemSelectListener(CalendarMonthView monthView) {
        return monthView.itemSelectListener;
    }

    /**
     * Clamps alpha to [0, 1] before applying it, so 1.4 becomes 1.0 and -0.3 becomes 0.0; does
     * nothing until updateMonthIndex has created the view.
     */
    public void setMonthIndexAlpha(float alpha) {
        if (alpha > 1) {
            alpha = 1.0f;
        } else if (alpha < 0) {
            alpha = 0.0f;
        }

        if (monthIndexView != null) {
            monthIndexView.setAlpha(alpha);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for skin changes only while attached; onDetachedFromWindow removes the same
        // observer. renderSkin then applies the current skin straight away.
        SkinManager.getInstance().addObserver(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        SkinManager.getInstance().removeObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.getInstance().isReady();
    }

    /**
     * Ignored: skin support depends only on whether the SkinManager is ready.
     */
    @Override
    public void setSupportSkin(boolean supportSkin) {

    }

    @Override
    public void renderSkin() {
        if (isSupportSkin() && monthIndexView != null) {
           // 1 is the default when "org_color" is absent and selects the stock blue; any other
           // value is used with alpha (int)(0.28 * 255) = 71 out of 255.
           int orgColor = SkinManager.getInstance().getInt("org_color", 1);
           monthIndexView.setTextColor(orgColor == 1 ? ContextUtils.getColorLegacy(R.color.ui_common_blue3_color) : ColorUtils.withAlpha(orgColor, (int) (0.2800f * 255)));
        }
    }

    /**
     * Creates the mask once, on first call, then shows the stored calendar's year and month on it;
     * setMonthData must have set calendar first, or getTimeInMillis throws. The mask is appended
     * at the end of the children, so it draws above the cells.
     */
    public void showMonthLayer() {
        if (null == monthLayerView) {
            monthLayerView = new TextView(getContext());
            monthLayerView.setId(R.id.calendar_tv_month_layer);
            monthLayerView.setBackgroundColor(ContextUtils.getColorLegacy(R.color.base_color_mask));
            monthLayerView.setGravity(Gravity.CENTER);
            monthLayerView.setIncludeFontPadding(false);
            monthLayerView.setTypeface(Typeface.DEFAULT_BOLD);
            monthLayerView.setTextColor(CachedContextUtil.getCachedColor(R.color.ui_common_level1_base_color));
            monthLayerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ContextUtils.getDimensionOffsetLegacy(R.dimen.dp20));
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addViewInLayout(monthLayerView, -1, layoutParams);
        }
        monthLayerView.setText(DateUtil.formatYearMonth(calendar.getTimeInMillis()));
        monthLayerView.setVisibility(VISIBLE);
    }

    public void hideMonthLayer() {
        if (monthLayerView == null) {
            return;
        }
        monthLayerView.setVisibility(INVISIBLE);
    }

    /**
     * Returns midnight of the stored calendar's year, month and day in the default time zone, or
     * the current time when no month has been set.
     */
    public long getMonthStartMillis() {
        if (null == calendar) {
            return System.currentTimeMillis();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return CalendarUtils.setFieldsAndGetMillis(calendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0);
    }

    public int getDayViewItemHeight() {
        return dayViewItemHeight;
    }

    public boolean isShowMonthIndex() {
        return showMonthIndex;
    }

    /**
     * The month-number and mask views fill the view from the top-left corner. Every other child i
     * goes in grid slot i-1: child 9 is slot 8, which is column 1, row 1, at left = cellWidth and
     * top = cellHeight.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        View childView;
        int row, column, left, top, right, bottom, index;
        for (int i = 0; i < getChildCount(); i++) {
            childView = getChildAt(i);
            if (null == childView) break;
            if (childView.getId() == R.id.calendar_tv_month_id) {
                left = 0;
                top = 0;
                right = left + childView.getMeasuredWidth();
                bottom = top + childView.getMeasuredHeight();
                childView.layout(left, top, right, bottom);
            } else if (childView.getId() == R.id.calendar_tv_month_layer) {
                left = 0;
                top = 0;
                right = left + childView.getMeasuredWidth();
                bottom = top + childView.getMeasuredHeight();
                childView.layout(left, top, right, bottom);
            } else {
                index = i - 1;
                column = index % columnCount;
                row = index / columnCount;
                left = (column) * childView.getMeasuredWidth();
                top = (row) * childView.getMeasuredHeight();
                right = left + childView.getMeasuredWidth();
                bottom = top + childView.getMeasuredHeight();
                childView.layout(left, top, right, bottom);
            }
        }
    }

    /**
     * Measures the grid only when a day cell exists at child 1; otherwise the default ViewGroup
     * measurement stays.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View childView = getChildAt(1);
        if (childView == null) {
            return;
        }

        // Rewrapping the spec keeps its size bits, so width is the size offered by the parent,
        // whatever its mode.
        int width = MeasureSpec.getSize(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY));
        // Integer division drops the remainder: 1080px gives 154px cells, with 2px left unused.
        dayViewWidth = width / columnCount;
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        // A positive explicit height on the first cell sets the height of every row; otherwise
        // cells are square.
        dayViewItemHeight = (layoutParams != null && layoutParams.height > 0) ? layoutParams.height : dayViewWidth;
        int height = dayViewItemHeight * rowCount;
        setMeasuredDimension(width, height);

        View childView1;
        int widthMeasureSpec1;
        int heightMeasureSpec2;

        for (int i = 0; i < getChildCount(); i++) {
            childView = getChildAt(i);
            if (null == childView) continue;
            // Overlay views span the whole grid; every other child gets exactly one cell.
            if (childView.getId() == R.id.calendar_tv_month_id) {
                widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                childView.measure(widthMeasureSpec1, heightMeasureSpec2);
            } else if (childView.getId() == R.id.calendar_tv_month_layer) {
                widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                childView.measure(widthMeasureSpec1, heightMeasureSpec2);
            } else {
                childView1 = childView;
                widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(dayViewWidth, MeasureSpec.EXACTLY);
                heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(dayViewItemHeight, MeasureSpec.EXACTLY);
                childView1.measure(widthMeasureSpec1, heightMeasureSpec2);
            }
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(CalendarDate date);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CalendarDate date);
    }
}
