/*
 * Forwards a day click from a week page to the pager's click listener, which is read at click
 * time, so a listener set later also reaches existing pages.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.view.View;

import unnamed.CalendarDate;

public class PageDayClickListener implements CalendarWeekView.OnItemClickListener {
    public final CalendarPagerAdapter adapter;

    public PageDayClickListener(CalendarPagerAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, CalendarDate calendarBean) {
        if (adapter.pager.clickListener != null) {
            adapter.pager.clickListener.onItemClick(view, calendarBean);
        }
    }
}
