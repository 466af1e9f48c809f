/*
 * Supplies the week pages for CalendarWeekViewPager. Each position maps to a week counted from the
 * pager's initialDay, with initialPosition as week zero. The Integer position is the page object
 * ViewPager keeps, and it is also the key into the pager's pageViews map. Destroyed pages go to
 * the pager's recycledViews deque, and obtainPageView takes them back out before it builds new
 * views.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.dingtalkbase.utils.calendar.CalendarBeansUtil;

import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDate;

public class CalendarPagerAdapter extends PagerAdapter {

    public final CalendarWeekViewPager pager;

    public CalendarPagerAdapter(CalendarWeekViewPager pager) {
        super();
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return CalendarWeekViewPager.PAGE_COUNT;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        CalendarWeekView pageView = obtainPageView(container.getContext());
        Calendar calendar = getCalendarForPage(position);
        List<CalendarDate> days = CalendarBeansUtil.getWeekDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pageView.setDays(days, pager.selectedDay);
        container.addView(pageView);
        // The position is registered here so that isViewFromObject and destroyItem can find the
        // view from the returned object.
        pager.pageViews.put(position, pageView);
        return position;
    }

    private Calendar getCalendarForPage(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(pager.initialDay.getYear(), pager.initialDay.getMonth(), pager.initialDay.getDay());
        // For example, with initialPosition 288, position 290 moves two weeks after initialDay and
        // position 286 moves two weeks before it.
        calendar.add(Calendar.WEEK_OF_YEAR, position - pager.initialPosition);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object value) {
        container.removeView(pager.pageViews.get(value));
        // The view is looked up again before it is removed from the map, so the same view is both
        // detached and recycled.
        pager.recycledViews.addLast(pager.pageViews.get(value));
        pager.pageViews.remove(value);
    }

    @Override
    public boolean isViewFromObject(View view, Object value) {
        return view == pager.pageViews.get(value);
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof Integer) {
            int position = (Integer) object;
            // Every page except the current one reports POSITION_NONE, so notifyDataSetChanged
            // rebuilds the neighbouring weeks and keeps the visible one.
            if (position != pager.currentPage) {
                return POSITION_NONE;
            }
        }
        return POSITION_UNCHANGED;
    }

    public final CalendarWeekView obtainPageView(Context context) {
        CalendarWeekView pageView;
        // Listeners and the day view factory are set only on newly built views; a recycled view
        // keeps the ones it was given when it was created.
        if (!pager.recycledViews.isEmpty() && pager.recycledViews.getFirst() != null) {
            pageView = pager.recycledViews.removeFirst();
        } else {
            pageView = new CalendarWeekView(context);
            pageView.setOnItemSelectListener(new PageDaySelectListener(this));
            pageView.setOnItemClickListener(new PageDayClickListener(this));
            pageView.setICalendarDayViewAdapter(pager.dayViewAdapter);
        }
        return pageView;
    }
}
