/*
 * Lays out one week as a horizontal row of day views, plus a week-range title TextView that
 * overlays the row. setDays stores the week and calls updateDays, which asks the ViewFactory
 * adapter to create or reuse the child at each index and wires its clicks to the select and click
 * listeners. onMeasure splits the width into columnCount equal cells, and onLayout places day
 * child i in column i. The title is added after the day views so that day children keep indices 0
 * to n-1. The title is sized and placed to cover the full row.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.CachedContextUtil;
import com.alibaba.android.dingtalkbase.utils.calendar.CalendarBeansUtil;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDate;
import unnamed.ExceptionHelper3;
import unnamed.ListUtils2;
import unnamed.ViewFactory;

public class CalendarWeekView extends ViewGroup {
    /**
     * The number of equal-width columns the measured width is divided into.
     */
    public int columnCount = 7;
    public int dayWidth;
    public int rowHeight;
    public TextView weekTitleView;
    public ViewFactory adapter;
    public OnItemSelectListener selectListener;
    public OnItemClickListener clickListener;
    /**
     * The first entry is treated as the start of the week and the last as its end, both for the
     * title and as the fallback match.
     */
    public List<CalendarDate> days;

    public CalendarWeekView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public interface OnItemSelectListener {
        void onItemSelect(CalendarDate calendarBean);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CalendarDate calendarBean);
    }

    /**
     * Returns an empty string when there are no days or either end day is null. If the two ends
     * fall in different years, both full dates with year are joined by " - ". In the same month,
     * the month text is written once. In different months, both dates are shown without year.
     */
    private String getWeekIndexTitle() {
        if (days == null || days.size() <= 0) {
            return "";
        }

        CalendarDate monday = days.get(0);
        CalendarDate sunday = ListUtils2.getFromEnd(days, 1);

        if (monday == null || sunday == null) {
            return "";
        }
        long mondayTimeMill = monday.toCalendar().getTimeInMillis();
        long sundayTimeMill = sunday.toCalendar().getTimeInMillis();
        if (monday.getYear() != sunday.getYear()) {
            String mondayYearMonth = DateUtils.formatDateTime(ContextUtils.applicationContext, mondayTimeMill,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
            String sundayYearMonth = DateUtils.formatDateTime(ContextUtils.applicationContext, sundayTimeMill,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_ALL);
            DDStringBuilder appendBuilder = DDStringBuilderProxy.getDDStringBuilder();
            appendBuilder.append(mondayYearMonth).append(" - ").append(sundayYearMonth);
            return appendBuilder.toString();
        }
        String mondayYearMonthFull = DateUtils.formatDateTime(ContextUtils.applicationContext, mondayTimeMill,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_ALL);
        String sundayYearMonthFull = DateUtils.formatDateTime(ContextUtils.applicationContext, sundayTimeMill,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_ALL);
        String mondayMonth = DateUtils.formatDateTime(ContextUtils.applicationContext, mondayTimeMill,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NO_MONTH_DAY
                        | DateUtils.FORMAT_ABBREV_ALL);
        String sundayMonth = DateUtils.formatDateTime(ContextUtils.applicationContext, sundayTimeMill,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_NO_MONTH_DAY
                        | DateUtils.FORMAT_ABBREV_ALL);

        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        if (monday.getMonth() == sunday.getMonth()) {
            // The month name gets a space after it on the start date and is stripped from the end
            // date, so only the end's day number follows the hyphen.
            builder.append(mondayYearMonthFull.replace(mondayMonth, mondayMonth + " ")).append("-").append(sundayYearMonthFull.replace(sundayMonth, ""));
        } else {
            builder.append(mondayYearMonthFull).append(" - ").append(sundayYearMonthFull);
        }

        return builder.toString();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        selectListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setICalendarDayViewAdapter(ViewFactory adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View childView = getChildAt(0);
        if (childView != null) {
            // Wrapping the incoming spec and reading its size takes just the size bits, so the
            // offered width is used whatever the parent's mode. For example, 1080 gives dayWidth
            // 154.
            int childWidth = View.MeasureSpec.getSize(View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY));
            dayWidth = childWidth / columnCount;
            ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
            // MATCH_PARENT and WRAP_CONTENT are negative, so only a positive fixed height on the
            // first child overrides the square default of dayWidth.
            rowHeight = layoutParams == null || layoutParams.height <= 0 ? dayWidth : layoutParams.height;
            setMeasuredDimension(childWidth, rowHeight);
            // When there are no children, this block is skipped and the size from super.onMeasure
            // is kept.
            for (int i = 0; i < getChildCount(); i++) {
                View cView = getChildAt(i);
                if (cView == null) {
                    continue;
                }
                if (cView.getId() == R.id.calendar_tv_week_id) {
                    cView.measure(View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
                } else {
                    cView.measure(View.MeasureSpec.makeMeasureSpec(dayWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
                }
            }
        }
    }

    /**
     * Returns the day of this week that falls on the same weekday as matchDay. It returns null
     * only when the week is empty. A null matchDay, or no weekday match, gives the first day.
     */
    public CalendarDate findMatchingDay(CalendarDate matchDay) {
        if (days == null || days.isEmpty()) {
            return null;
        }

        if (matchDay == null) {
            return days.get(0);
        }
        int matchDayOfWeek = matchDay.toCalendar().get(Calendar.DAY_OF_WEEK);
        Calendar calendar = Calendar.getInstance();
        for (CalendarDate day : days) {
            if (day == null) {
                continue;
            }
            // One Calendar instance is refilled for each day instead of converting each day
            // separately.
            day.fillCalendar(calendar);
            if (calendar.get(Calendar.DAY_OF_WEEK) == matchDayOfWeek) {
                return day;
            }
        }

        return days.get(0);
    }

    public void setDays(List<CalendarDate> days, CalendarDate monthDay) {
        this.days = days;
        // findMatchingDay returns non-null for a non-empty week, which updateDays needs because it
        // reads the month of dayModel.
        updateDays(findMatchingDay(monthDay), false);
        requestLayout();
    }

    /**
     * dayModel is the selected day, passed to the factory for each cell and captured by each click
     * handler. justInflate is forwarded to the factory unchanged; the pager passes true only when
     * refreshing the current page.
     */
    public void updateDays(final CalendarDate dayModel, boolean justInflate) {
        if (adapter == null) {
            // Only in running mode 1 does a missing adapter raise a failure; otherwise the call
            // returns silently and no cells or title are built.
            if (Doraemon.getRunningMode() == 1) {
                ExceptionHelper3.fail("CalendarDayViewAdapter is null,please set adapter");
            }
            return;
        }
        if (days != null) {
            boolean needRequestLayout = false;
            for (int position = 0; position < days.size(); position++) {
                CalendarDate childViewModel = days.get(position);
                final CalendarDate viewModel = childViewModel;
                final CalendarDate copyDayModel = dayModel;
                // The existing child at the same index is offered for reuse. A different returned
                // view is inserted at that index without an immediate layout, so one requestLayout
                // is issued after the loop.
                View dayView = getChildAt(position);
                final View resultView = adapter.createView(dayView, this, copyDayModel.getMonth(), position,
                        childViewModel, copyDayModel, justInflate);
                if (resultView != null) {
                    if (resultView != dayView) {
                        ViewGroup.LayoutParams params = resultView.getLayoutParams();
                        if (params == null) {
                            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                        addViewInLayout(resultView, position, params, true);
                        needRequestLayout = true;
                    }

                    resultView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the already-selected day skips the select listener, but the
                            // click listener still fires for every tap.
                            if (!CalendarBeansUtil.isEqualDay(viewModel, copyDayModel)) {
                                if (selectListener != null) {
                                    selectListener.onItemSelect(viewModel);
                                }
                            }
                            if (clickListener != null) {
                                clickListener.onItemClick(resultView, viewModel);
                            }
                        }
                    });
                }
            }
            // The title is looked up by id, so repeated updates refresh its text instead of adding
            // another title view.
            weekTitleView = findViewById(R.id.calendar_tv_week_id);

            if (weekTitleView == null) {
                weekTitleView = new TextView(getContext());
                weekTitleView.setId(R.id.calendar_tv_week_id);
                weekTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                weekTitleView.setTextColor(CachedContextUtil.getCachedColor(R.color.ui_common_level1_base_color));
                weekTitleView.getPaint().setFakeBoldText(true);
                ViewGroup.LayoutParams weekTextLayoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                weekTitleView.setLayoutParams(weekTextLayoutParams);
                weekTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
                weekTitleView.setBackgroundColor(CachedContextUtil.getCachedColor(R.color.base_color_mask));
                weekTitleView.setVisibility(View.INVISIBLE);
                weekTitleView.setText(getWeekIndexTitle());
                // Index -1 appends the title after the day cells, so the cell indices used by
                // onLayout and getChildAt(position) stay aligned with day positions.
                addViewInLayout(weekTitleView, -1, weekTextLayoutParams, true);
            } else {
                weekTitleView.setText(getWeekIndexTitle());
            }

            if (needRequestLayout) {
                requestLayout();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView == null) {
                // The first null child stops the loop, so children after it are not laid out.
                break;
            }
            if (childView.getId() == R.id.calendar_tv_week_id) {
                childView.layout(0, 0, childView.getMeasuredWidth(), childView.getMeasuredHeight());
            } else {
                int viewWidth = childView.getMeasuredWidth();
                // Cells are placed side by side by index. For example, with width 154, child 3
                // spans x 462 to 616.
                childView.layout(viewWidth * i, 0, viewWidth * (1 + i), childView.getMeasuredHeight());
            }
        }
    }

    /**
     * This has no effect until updateDays has created the title view.
     */
    public void setWeekTitleBackgroundColor(int color) {
        if (weekTitleView != null) {
            weekTitleView.setBackgroundColor(color);
        }
    }

    public void setWeekTitleVisible(boolean visible) {
        if (weekTitleView != null) {
            weekTitleView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
