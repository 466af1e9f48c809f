/*
 * Shows weeks in a ViewPager of PAGE_COUNT pages, with initialDay on the middle page. It holds the
 * state that the adapter and the per-page listeners read and write: the selected day, the
 * position-to-view map, the recycle deque and the current page. initWithDay registers the page
 * listener and installs a fresh adapter. The day view factory has to be set before pages are
 * created, because each new page copies it. The selection changes in three ways: swiping
 * (onPageSelected), tapping a day (PageDaySelectListener), or calling selectDay. Each of these
 * notifies selectListener and refreshes pages through refreshPages.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.utils.calendar.CalendarBeansUtil;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import unnamed.CalendarDate;
import unnamed.LunarCalendarProvider;
import unnamed.ViewFactory;

public class CalendarWeekViewPager extends MotionTrackFixedViewPager {

    // Number of week pages the adapter provides
    public static final int PAGE_COUNT = 576;
    // Page shown for the initial day, the middle of the page range
    public int initialPosition = 288;
    /**
     * Filled by the adapter's destroyItem and drained by obtainPageView.
     */
    public Deque<CalendarWeekView> recycledViews = new LinkedList<CalendarWeekView>();
    public PagerAdapter pagerAdapter;
    // Map from page position to its week view
    public Map<Integer, CalendarWeekView> pageViews = new HashMap<>();
    /**
     * Updated in onPageSelected and used to find the visible page for measuring and refreshing.
     */
    public int currentPage;
    public CalendarDate selectedDay;
    public CalendarWeekView.OnItemSelectListener selectListener;
    public CalendarWeekView.OnItemClickListener clickListener;
    public ICalendarViewPageChange preLoadListener;
    public ViewFactory dayViewAdapter;
    public CalendarDate initialDay;
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Every setCurrentItem call sets this to true; nothing in this class sets it back to false.
     */
    public boolean settingCurrentItem;

    public CalendarWeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ICalendarViewPageChange {
        void onPreLoad(CalendarDate day);
    }


    public boolean isSettingCurrentItem() {
        return settingCurrentItem;
    }

    /**
     * Set true if you set current item by {@link #setCurrentItem(int, boolean)},
     * false is default value
     */
    public void setIsSetCurrentItem(boolean settingCurrentItem) {
        this.settingCurrentItem = settingCurrentItem;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        setIsSetCurrentItem(true);
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Each call to initWithDay adds one more listener of this kind.
     */
    private void registerPageListener() {
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                CalendarWeekView weekView = pageViews.get(position);
                if (weekView != null) {
                    // For example, if Wednesday was selected, swiping to the next week selects
                    // that week's Wednesday. If the new page has no matching day, its first day is
                    // used.
                    CalendarDate weekInitSelectMatchDate = weekView.findMatchingDay(selectedDay);
                    // Keep the selection on the same weekday within the new page
                    if (!CalendarBeansUtil.isSameDay(weekInitSelectMatchDate, selectedDay)) {
                        selectedDay = weekInitSelectMatchDate;
                    }
                    if (selectListener != null) {
                        selectListener.onItemSelect(selectedDay);
                    }
                    // Only the visible page is refreshed, with the possibly new selection.
                    refreshPages(REFRESH_MODE.CURRENT_PAGE);
                    LunarCalendarProvider.getInstance().updateLunarInfo(selectedDay);
                    if (preLoadListener != null) {
                        preLoadListener.onPreLoad(selectedDay);
                    }
                }
            }
        };
        addOnPageChangeListener(pageChangeListener);
    }

    public CalendarDate getSelectedCalendarBean() {
        return selectedDay;
    }

    private void setInitialCalender(CalendarDate day) {
        initialDay = day;
        selectedDay = day;
        pagerAdapter = new CalendarPagerAdapter(CalendarWeekViewPager.this);
        setAdapter(pagerAdapter);
        // Creating a new adapter resets the week numbering, so initialDay maps to initialPosition
        // again.
        setCurrentItem(initialPosition, false);
        // Jumps of up to five weeks in selectDay land on pages that this offscreen limit keeps
        // alive.
        setOffscreenPageLimit(5);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = pageViews.get(currentPage);
        int height;
        if (getAdapter() == null || view == null) {
            height = 0;
        } else {
            // The pager's height is the current week page's measured height plus padding. It stays
            // 0 until that page exists in pageViews.
            height = view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    public void selectDay(CalendarDate day, boolean smoothScroll) {
        // The selection is updated before scrolling, so onPageSelected finds the same weekday and
        // keeps the requested day.
        int pages = CalendarBeansUtil.weeksBetween(selectedDay, day);
        selectedDay = day;
        if (pages == 0) {
            // Refresh current page
            refreshPages(REFRESH_MODE.CURRENT_PAGE);
            return;
        }

        if (pages >= -5 && pages <= 5) {
            // For example, a difference of 3 weeks from page 290 scrolls to page 293.
            setCurrentItem(currentPage + pages, smoothScroll);
        } else {
            // Too far to scroll: restart the pager from the new day
            setInitialCalender(day);
        }
    }

    public void initWithDay(CalendarDate day) {
        registerPageListener();
        setInitialCalender(day);
    }

    /**
     * adapter used for calendarWeekView adapter factory
     */
    public void setICalendarDayViewAdapter(ViewFactory dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
    }

    public void setOnItemClickListener(CalendarWeekView.OnItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Registers a callback to be invoked when a item is selected in
     * this ViewPager
     *
     * @param listener Listener to set
     */
    public void setOnItemSelectListener(CalendarWeekView.OnItemSelectListener listener) {
        selectListener = listener;
    }

    public void setOnPageChangePreLoadListener(ICalendarViewPageChange listener) {
        preLoadListener = listener;
    }

    /**
     * Refresh days view in refresh mode
     *
     * @param refreshMode mode to refresh pages' view
     */
    public void refreshPages(REFRESH_MODE refreshMode) {
        // The current page is refreshed with justInflate true, and the other modes pass false.
        if (refreshMode == REFRESH_MODE.CURRENT_PAGE) {
            CalendarWeekView weekView = pageViews.get(currentPage);
            if (weekView != null) {
                weekView.updateDays(selectedDay, true);
            }
        } else if (refreshMode == REFRESH_MODE.OTHER_PAGES) {
            for (Map.Entry<Integer, CalendarWeekView> entry : pageViews.entrySet()) {
                if (entry == null || entry.getKey() == null) {
                    continue;
                }
                // The boxed key is unboxed to compare with currentPage, so the visible page is
                // skipped.
                if (entry.getKey() == currentPage || entry.getValue() == null) {
                    continue;
                }
                entry.getValue().updateDays(selectedDay, false);
            }
        } else if (refreshMode == REFRESH_MODE.ALL_PAGES) {
            for (Map.Entry<Integer, CalendarWeekView> entry : pageViews.entrySet()) {
                if (entry == null || entry.getValue() == null) {
                    continue;
                }
                entry.getValue().updateDays(selectedDay, false);
            }
        }
    }

    /**
     * enum to define refresh mode
     */
    public enum REFRESH_MODE {
        CURRENT_PAGE,
        OTHER_PAGES,
        ALL_PAGES
    }

}
