/*
 * Replaces a ViewPager's internal scroller with DurationScroller through reflection, so page
 * animations use a fixed length with linear interpolation. setPagerScrollDuration installs the
 * scroller first and then sets its duration. A reflection failure is printed, and if it happens
 * before the field is set, the pager keeps its own scroller.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPagerUtil {
    /**
     * 调整ViewPager默认的切屏滑动时间
     *
     * @param duration  单位毫秒
     */
    public static void setPagerScrollDuration(ViewPager viewPager, int duration) {
        if (viewPager == null) {
            return;
        }
        try {
            Field mScroller = ViewPager.class.getDeclaredField("j");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), new LinearInterpolator());
            mScroller.set(viewPager, scroller);
            scroller.setDuration(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class DurationScroller extends Scroller {
        /**
         * 1500 ms until setDuration is called.
         */
        public int duration = 1500;
        public DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The duration the pager passes is ignored. Both overloads use the stored value, so
            // every page scroll takes the same time.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }
}
