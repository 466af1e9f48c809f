/*
 * Keeps a ScrollingPagerIndicator in step with a ViewPager. attachToPager copies the page count
 * and current page into the indicator, then registers an adapter observer that calls reattach on
 * any data change and a page listener that forwards scroll progress. detachFromPager removes both
 * and uses the adapter and pager saved by a successful attach.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.database.DataSetObserver;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import unnamed.Failures;
import android.annotation.NonNull;

public class ViewPagerAttacher implements ScrollingPagerIndicator.PagerAttacher<ViewPager>{
    public PagerAdapter adapter;
    public ViewPager viewPager;

    public DataSetObserver adapterObserver;

    public ViewPager.OnPageChangeListener pageChangeListener;

    // 跟随 ViewPager 的 位置变化
    @Override
    public void attachToPager(@NonNull final ScrollingPagerIndicator indicator, @NonNull final ViewPager pager) {
        // The adapter must already be set. Without it, attach reports through Failures and nothing
        // is registered or saved.
        adapter = pager.getAdapter();
        if (adapter != null) {
            viewPager = pager;
            indicator.setDotCount(adapter.getCount());
            indicator.setCurrentPosition(pager.getCurrentItem());
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    indicator.reattach();
                }

                @Override
                public void onInvalidated() {
                    // Invalidation is handled the same way as a change: the indicator rebuilds
                    // from the pager.
                    onChanged();
                }
            };
            adapter.registerDataSetObserver(adapterObserver);

            // Scroll the indicator
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                // True while the pager is idle, that is, when the scroll state is 0
                // (SCROLL_STATE_IDLE).
                public boolean settled = true;

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Clamps the offset to 0..1 before passing it on, so -0.02 becomes 0 and 1.3
                    // becomes 1.
                    if (positionOffset < 0) {
                        positionOffset = 0;
                    } else if (positionOffset > 1) {
                        positionOffset = 1;
                    }
                    indicator.onPageScrolled(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    // Selections made during a drag or settle are skipped, because onPageScrolled
                    // already moves the indicator. When idle, the count and current item are read
                    // again from the adapter and pager.
                    if (settled) {
                        indicator.setDotCount(adapter.getCount());
                        indicator.setCurrentPosition(pager.getCurrentItem());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    settled = (state == 0);
                }
            };
            pager.addOnPageChangeListener(pageChangeListener);
        } else {
            Failures.fail("Set adapter before call attachToPager() method");
        }
    }

    @Override
    public void detachFromPager() {
        adapter.unregisterDataSetObserver(adapterObserver);
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }
}
