package com.alibaba.selrovel.photokit.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.davemorrissey.labs.subscaleview.GestureImageView;

/**
 * The photo browser's pager. The page on screen registers its zoomable view
 * (setMainGestureImageView); while that picture is zoomed in and can still pan in the drag's
 * direction, the drag pans the picture instead of turning the page.
 */
public class PhotoViewPager extends ViewPager {

    /** What the browser's parts (the AI summary controller, the fragments) hear of page turns. */
    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public GestureImageView mainGestureImageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainGestureImageView(GestureImageView view) {
        this.mainGestureImageView = view;
    }

    public GestureImageView getMainGestureImageView() {
        return mainGestureImageView;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v == mainGestureImageView && mainGestureImageView != null) {
            return mainGestureImageView.canScroll(dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
