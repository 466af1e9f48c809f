/*
 * ViewPager for the photo viewer. It forwards page selection and scroll-state changes to two
 * optional listeners and lets each AlbumPhotoView page claim horizontal drags while its image can
 * still scroll. Overscroll effects are turned off, and lastPosition records the current item each
 * time the pager starts settling on a different page.
 */
package com.alibaba.selrovel.photokit.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlbumPhotoViewPager extends ViewPager {

    public OnPageScrollListener onPageScrollListener;
    public OnPageSelectedListener onPageSelectedListener;
    /**
     * Starts at the item that is current during construction, then changes only in
     * onPageScrollStateChanged.
     */
    public int lastPosition;

    public AlbumPhotoViewPager(Context context) {
        super(context);
        initListener();
    }

    public AlbumPhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }


    public final void initListener() {

        setOverScrollMode(View.OVER_SCROLL_NEVER);

        lastPosition = getCurrentItem();
        // This uses ViewPager's single-slot page change listener, so a later
        // setOnPageChangeListener call would replace it and silence both forwarded callbacks.
        // Callers should register through the two setters below instead.
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(onPageSelectedListener != null) {
                    onPageSelectedListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Updated only on SETTLING and only when the page differs. For example, a swipe
                // from page 2 to 3 sets it to 3 as the pager settles. Every state, including this
                // one, is still passed on to the scroll listener.
                if (state == ViewPager.SCROLL_STATE_SETTLING && lastPosition != getCurrentItem()) {
                    try {
                        lastPosition = getCurrentItem();
                    } catch (ClassCastException e) {
                    }
                }
                if(onPageScrollListener != null) {
                    onPageScrollListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if(v instanceof AlbumPhotoView) {
            AlbumPhotoView ipv = (AlbumPhotoView) v;
            return ipv.canScroll(dx);
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    public void setOnPageScrollListener(OnPageScrollListener onPageScrollListener) {
        this.onPageScrollListener = onPageScrollListener;
    }

    public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public static interface OnPageScrollListener {
        /**
         * Called when the scroll state of the pager changes.
         *
         * @param state The new scroll state.
         */
        void onPageScrollStateChanged(int state);
    }

    public static interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
