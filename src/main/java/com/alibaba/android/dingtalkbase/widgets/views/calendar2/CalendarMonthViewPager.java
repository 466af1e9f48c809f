/*
 * Month pager that hands each month selection to an optional preload listener, so callers can
 * fetch data for the newly shown month.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CalendarDate;

/**
 * 日历的Pager表格
 *
 */
public class CalendarMonthViewPager extends CalendarBaseMonthViewPager {
    public OnPageChangePreLoadListener preLoadListener;

    public CalendarMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangePreLoadListener(OnPageChangePreLoadListener preLoadListener) {
        this.preLoadListener = preLoadListener;
    }

    public interface OnPageChangePreLoadListener {
        void onPreLoad(CalendarDate date);
    }

    @Override
    public void onMonthSelected(CalendarDate date) {
        if (preLoadListener != null) {
            preLoadListener.onPreLoad(date);
        }
    }
}
