/*
 * Shows a calendar as a horizontally paged strip of month views centred on an initial date, with
 * one shared selected date. initialize registers the page listener and then builds the adapter,
 * which creates or recycles a CalendarMonthView per page and keys it by page index in monthViews.
 * Day taps, programmatic selection and page swipes all update selectedBean, rebind the current
 * page, and may move the pager to the month that holds the new date. Subclasses react to page
 * changes through onMonthSelected.
 */
package com.alibaba.android.dingtalkbase.widgets.views.calendar2;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.utils.calendar.CalendarBeansUtil;

import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.CalendarDate;
import unnamed.LunarCalendarProvider;
import unnamed.ViewFactory;

public abstract class CalendarBaseMonthViewPager extends MotionTrackFixedViewPager {
    /**
     * Middle of the 144 pages: page 0 is 72 months before the initial month and page 143 is 71
     * months after it.
     */
    public int initialPage = 72;
    public static final int PAGE_COUNT = 144;
    /**
     * Live month views keyed by page index; the adapter uses the Integer key itself as the page
     * object.
     */
    public Map<Integer, CalendarMonthView> monthViews = new HashMap();
    /**
     * Views removed by destroyItem wait here for reuse by obtainMonthView.
     */
    public Deque<CalendarMonthView> recycledViews = new LinkedList();
    public CalendarDate initialCalendar;
    /**
     * Updated only in onPageSelected, so it follows the page the pager last reported as selected.
     */
    public int currentPosition;
    public CalendarDate selectedBean;
    public ViewFactory dayViewAdapter;
    public CalendarMonthView.OnItemSelectListener onItemSelectListener;
    public CalendarMonthView.OnItemClickListener onItemClickListener;
    public PagerAdapter pagerAdapter;
    public boolean showMonthIndex;
    public boolean enableClickMonthItemToSwitchMonth = true;
    public int dayViewItemHeight;

    public enum REFRESH_MODE {
        CURRENT_PAGE,
        OTHER_PAGES,
        ALL_PAGES
    }

    public CalendarBaseMonthViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void setInitialCalender(CalendarDate initialBean) {
        this.initialCalendar = initialBean;
        this.selectedBean = initialCalendar;
        this.pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object obj) {
                // Matches a child to its page by looking up the Integer page key returned from
                // instantiateItem.
                return view == CalendarBaseMonthViewPager.this.monthViews.get(obj);
            }

            @Override
            public int getCount() {
                return 144;
            }

            @Override
            public Object instantiateItem(ViewGroup viewGroup, int i) {
                // The month data is set on the view before it is added to the pager and stored
                // under its page key.
                CalendarMonthView calendarMonthView = obtainMonthView(viewGroup.getContext());
                Calendar calendar = getMonthCalendar(i);
                List<CalendarDate> beans = CalendarBeansUtil.getMonthBeans(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
                CalendarBaseMonthViewPager calendarBaseMonthViewPager = CalendarBaseMonthViewPager.this;
                calendarMonthView.setMonthData(calendarBaseMonthViewPager.selectedBean, calendar, beans, calendarBaseMonthViewPager);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                calendarMonthView.setTag(Integer.valueOf(i));
                viewGroup.addView(calendarMonthView, layoutParams);
                CalendarBaseMonthViewPager.this.monthViews.put(Integer.valueOf(i), calendarMonthView);
                return Integer.valueOf(i);
            }

            @Override
            public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
                // The view is looked up before the map entry is removed, because both removal from
                // the pager and recycling need it.
                viewGroup.removeView(monthViews.get(obj));
                recycledViews.addLast(monthViews.get(obj));
                monthViews.remove(obj);
            }

            // Every page except the current one is treated as changed and gets rebuilt.
            @Override
            public int getItemPosition(Object obj) {
                // Returning -2 (POSITION_NONE) makes the pager destroy and re-instantiate that
                // page, while -1 (POSITION_UNCHANGED) keeps it as is.
                int i = obj != null && (obj instanceof Integer) ? ((Integer) obj).intValue() : 0;
                if (i != currentPosition) {
                    return -2;
                }
                return -1;
            }

            // Reuses a recycled month view when one is available, otherwise creates a new one.
            public final CalendarMonthView obtainMonthView(Context context) {
                if (recycledViews.isEmpty() || recycledViews.getFirst() == null) {
                    // showMonthIndex and dayViewAdapter are read only when a view is created, so a
                    // recycled view keeps the values it was built with. The listeners read the
                    // outer fields when they fire, so later setter calls still take effect.
                    CalendarMonthView calendarMonthView = new CalendarMonthView(context, 6);
                    calendarMonthView.setShowMonthIndex(showMonthIndex);
                    calendarMonthView.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(CalendarDate calendarBean) {
                            if (onItemSelectListener != null) {
                                onItemSelectListener.onItemSelect(calendarBean);
                            }
                            // Runs after the external listener, so that listener sees the tap
                            // before the pager changes page.
                            selectDate(calendarBean, enableClickMonthItemToSwitchMonth, true);
                        }
                    });
                    calendarMonthView.setOnItemClickListener(new CalendarMonthView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, CalendarDate calendarBean) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(view, calendarBean);
                            }
                        }
                    });
                    calendarMonthView.setICalendarDayViewAdapter(dayViewAdapter);
                    return calendarMonthView;
                }
                return recycledViews.removeFirst();
            }

            // Month shown at the given page, relative to the initial month at the initial page.
            public final Calendar getMonthCalendar(int i) {
                Calendar instance = Calendar.getInstance();
                instance.set(initialCalendar.getYear(), initialCalendar.getMonth(), initialCalendar.getDay());
                // For example, page 75 is three months after the initial month.
                // Calendar.add clamps the day, so Jan 31 moved one month becomes the last day of
                // February.
                instance.add(Calendar.MONTH, i - initialPage);
                return instance;
            }
        };
        // After the adapter is set, setCurrentItem jumps without animation to the middle page. An
        // offscreen limit of 1 keeps about three month views alive, and the rest go to
        // recycledViews.
        setAdapter(this.pagerAdapter);
        setCurrentItem(this.initialPage, false);
        setOffscreenPageLimit(1);
    }

    public long getCurrentMonthStartMillis() {
        // If no view is live at currentPosition, the current time is returned.
        CalendarMonthView calendarMonthView = this.monthViews.get(Integer.valueOf(this.currentPosition));
        if (calendarMonthView == null) {
            return System.currentTimeMillis();
        }
        return calendarMonthView.getMonthStartMillis();
    }

    public int getDayViewItemHeight() {
        return this.dayViewItemHeight;
    }

    public CalendarDate getSelectedCalendarBean() {
        return this.selectedBean;
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int i3 = 0;
        // Height is zero unless an adapter is set and the first child is a month view. Otherwise
        // it is that child's measured height plus vertical padding, so the pager wraps one month's
        // content. The day row height is captured here for getDayViewItemHeight.
        if (!(getAdapter() == null || !(getChildAt(0) instanceof CalendarMonthView))) {
            CalendarMonthView calendarMonthView = (CalendarMonthView) getChildAt(0);
            int measuredHeight = calendarMonthView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            this.dayViewItemHeight = calendarMonthView.getDayViewItemHeight();
            i3 = measuredHeight;
        }
        setMeasuredDimension(i, View.MeasureSpec.makeMeasureSpec(i3, View.MeasureSpec.EXACTLY));
    }

    public void setSelectedDate(CalendarDate calendarBean, boolean z) {
        // Programmatic selection always allows switching month; the boolean only controls whether
        // the page change is animated.
        selectDate(calendarBean, true, z);
    }

    public void selectDate(CalendarDate calendarBean, boolean z, boolean z2) {
        // The offset is taken against the old selection before it is overwritten. For example,
        // with currentPosition 72 and an offset of 1, the pager moves to page 73.
        int d = CalendarBeansUtil.getMonthOffset(this.selectedBean, calendarBean);
        this.selectedBean = calendarBean;
        // The current page is rebound before any page switch. The page switch then triggers
        // onPageSelected, which rebinds the new page.
        refreshByMode(REFRESH_MODE.CURRENT_PAGE);
        if (z && d != 0) {
            setCurrentItem(this.currentPosition + d, z2);
        }
    }

    public void getSelectedItemBounds(Rect rect) {
        // Uses the pager's own current item rather than currentPosition, falling back to the first
        // child when that page has no view. rect is left untouched if neither exists.
        CalendarMonthView calendarMonthView = this.monthViews.get(Integer.valueOf(getCurrentItem()));
        if (calendarMonthView == null) {
            calendarMonthView = (CalendarMonthView) getChildAt(0);
        }
        if (calendarMonthView != null) {
            calendarMonthView.getItemHitRect(this.selectedBean, rect);
        }
    }

    public void setEnableClickMonthItemToSwitchMonth(boolean z) {
        this.enableClickMonthItemToSwitchMonth = z;
    }

    public void setICalendarDayViewAdapter(ViewFactory viewFactory) {
        this.dayViewAdapter = viewFactory;
    }

    public void setOnItemClickListener(CalendarMonthView.OnItemClickListener onItemClickListener2) {
        this.onItemClickListener = onItemClickListener2;
    }

    public void setOnItemSelectListener(CalendarMonthView.OnItemSelectListener onItemSelectListener2) {
        this.onItemSelectListener = onItemSelectListener2;
    }

    public void setShowMonthIndex(boolean z) {
        this.showMonthIndex = z;
    }

    public abstract void onMonthSelected(CalendarDate calendarBean);

    /**
     * Only month views attached as children are affected; views waiting in recycledViews are not.
     */
    public void invalidateMonthViews() {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CalendarMonthView) {
                ((CalendarMonthView) childAt).hideMonthLayer();
            }
        }
    }

    public void initialize(CalendarDate calendarBean) {
        // The listener is registered before the adapter so it is already in place when
        // setInitialCalender moves to initialPage.
        registerPageListener();
        setInitialCalender(calendarBean);
    }

    public final void registerPageListener() {
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // currentPosition is updated first because refreshByMode and
                // getCurrentMonthStartMillis look up the view by it.
                CalendarBaseMonthViewPager.this.currentPosition = i;
                CalendarMonthView calendarMonthView = CalendarBaseMonthViewPager.this.monthViews.get(Integer.valueOf(i));
                if (calendarMonthView != null) {
                    // The selected date is replaced by the matching item found in the newly shown
                    // month. The listener, the rebind, the lunar provider and onMonthSelected then
                    // all receive that date, in that order.
                    CalendarDate foundBean = calendarMonthView.findItem(CalendarBaseMonthViewPager.this.selectedBean);
                    if (!CalendarBeansUtil.isSameBean(foundBean, CalendarBaseMonthViewPager.this.selectedBean)) {
                        CalendarBaseMonthViewPager.this.selectedBean = foundBean;
                    }
                    CalendarBaseMonthViewPager calendarBaseMonthViewPager = CalendarBaseMonthViewPager.this;
                    if (calendarBaseMonthViewPager.onItemSelectListener != null) {
                        calendarBaseMonthViewPager.onItemSelectListener.onItemSelect(CalendarBaseMonthViewPager.this.selectedBean);
                    }
                    CalendarBaseMonthViewPager.this.refreshByMode(REFRESH_MODE.CURRENT_PAGE);
                    LunarCalendarProvider.getInstance().updateLunarInfo(CalendarBaseMonthViewPager.this.selectedBean);
                    CalendarBaseMonthViewPager calendarBaseMonthViewPager2 = CalendarBaseMonthViewPager.this;
                    calendarBaseMonthViewPager2.onMonthSelected(calendarBaseMonthViewPager2.selectedBean);
                }
            }
        });
    }

    public boolean isShowingMonthIndex() {
        return this.showMonthIndex;
    }

    public void refreshByMode(REFRESH_MODE e) {
        if (e == REFRESH_MODE.CURRENT_PAGE) {
            CalendarMonthView calendarMonthView = this.monthViews.get(Integer.valueOf(this.currentPosition));
            if (calendarMonthView != null) {
                // Only the current page is bound with the true flag; OTHER_PAGES and ALL_PAGES
                // pass false for every view.
                calendarMonthView.bindDayViews(this.selectedBean, true, this);
            }
        } else if (e == REFRESH_MODE.OTHER_PAGES) {
            for (Map.Entry next : this.monthViews.entrySet()) {
                // Skips entries keyed to the current page and any null key or view.
                if (!(next == null || next.getKey() == null || ((Integer) next.getKey()).intValue() == this.currentPosition || next.getValue() == null)) {
                    ((CalendarMonthView) next.getValue()).bindDayViews(this.selectedBean, false, this);
                }
            }
        } else if (e == REFRESH_MODE.ALL_PAGES) {
            for (Map.Entry next2 : this.monthViews.entrySet()) {
                if (!(next2 == null || next2.getValue() == null)) {
                    ((CalendarMonthView) next2.getValue()).bindDayViews(this.selectedBean, false, this);
                }
            }
        }
    }

    public void updateMonthViews() {
        // Restores the month layer on attached month views, as the counterpart of
        // invalidateMonthViews.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof CalendarMonthView) {
                ((CalendarMonthView) childAt).showMonthLayer();
            }
        }
    }
}
