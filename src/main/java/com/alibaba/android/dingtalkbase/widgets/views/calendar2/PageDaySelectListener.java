/*
 * Makes the tapped day the pager's selection, then notifies the pager's select listener and
 * refreshes the pages.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import com.alibaba.android.dingtalkbase.utils.calendar.CalendarBeansUtil;

import unnamed.CalendarDate;

public class PageDaySelectListener implements CalendarWeekView.OnItemSelectListener {
    public final CalendarPagerAdapter adapter;

    public PageDaySelectListener(CalendarPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onItemSelect(CalendarDate calendarBean) {
        // Compared before the overwrite, so isSame reflects the previous selection.
        boolean isSame = CalendarBeansUtil.isSameDay(calendarBean, adapter.pager.selectedDay);
        adapter.pager.selectedDay = calendarBean;
        if (adapter.pager.selectListener != null) {
            adapter.pager.selectListener.onItemSelect(calendarBean);
        }
        // Re-tapping the same day redraws only the visible page. A new day redraws every live
        // page, so the old selection is cleared wherever it was shown.
        if (isSame) {
            adapter.pager.refreshPages(CalendarWeekViewPager.REFRESH_MODE.CURRENT_PAGE);
        } else {
            adapter.pager.refreshPages(CalendarWeekViewPager.REFRESH_MODE.ALL_PAGES);
        }
    }
}
