/*
 * Wraps a ViewPager2 in a frame layout and turns off the pager's swiping while a drag belongs to
 * the current zoomable image. onInterceptTouchEvent records where the touch starts. On each move
 * it asks shouldInterceptDrag whether the main image can still pan toward the drag, and it also
 * blocks paging once vertical travel passes the touch slop. Lifting or cancelling re-enables
 * paging. The main image view and its gesture listener are set separately, and setting the view
 * detaches and clears the listener, so the listener must be set afterwards.
 */
package com.alibaba.selrovel.photokit.browser2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.davemorrissey.labs.subscaleview.BaseGestureImageView;
import com.davemorrissey.labs.subscaleview.GestureImageView;

import kotlin.jvm.JvmOverloads;
import android.annotation.NonNull;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class ViewPager2Wrapper extends FrameLayout {
    @NonNull
    public final ViewPager2 viewPager;
    /**
     * System touch slop in pixels, used as the vertical threshold before paging is blocked.
     */
    public final int touchSlop;
    /**
     * Updated on every move, so deltaX is measured per event; lastTouchY is set only on down, so
     * vertical travel is measured from the start of the gesture.
     */
    public float lastTouchX;
    public float lastTouchY;
    @Nullable
    public GestureImageView mainGestureImageView;
    @Nullable
    public BaseGestureImageView.PageGestureListener gestureListener;

    @JvmOverloads
    public ViewPager2Wrapper(@NonNull Context context) {
        // Mask 6 sets bits 2 and 4, so the attribute set and the style both default, to null and
        // 0.
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public ViewPager2Wrapper(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Mask 4 defaults only the style, to 0.
        this(context, attributeSet, 0, 4, null);
    }

    @JvmOverloads
    public ViewPager2Wrapper(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ViewPager2 pager = new ViewPager2(context);
        this.viewPager = pager;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pager fills the wrapper, so every touch reaches it through this parent.
        addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Default-argument bridge: set bits in mask select the default value of the matching parameter.
    public ViewPager2Wrapper(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(@Nullable MotionEvent motionEvent) {
        // Record the start point on down.
        if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.lastTouchX = motionEvent.getX();
            this.lastTouchY = motionEvent.getY();
        } else if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            // Paging is only checked here while pager input is enabled.
            if (this.viewPager.isUserInputEnabled()) {
                float x = motionEvent.getX();
                float deltaX = x - this.lastTouchX;
                // An image that can still pan wins the drag. For example, a deltaX of -8 with room
                // to pan left disables paging for the rest of the gesture.
                if (shouldInterceptDrag(deltaX)) {
                    this.viewPager.setUserInputEnabled(false);
                } else if (Math.abs(motionEvent.getY() - this.lastTouchY) > ((float) this.touchSlop)) {
                    this.viewPager.setUserInputEnabled(false);
                }
                this.lastTouchX = x;
            }
        } else if ((motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) || (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
            this.lastTouchX = 0.0f;
            this.lastTouchY = 0.0f;
            // Restores paging so the next gesture starts with the pager enabled.
            this.viewPager.setUserInputEnabled(true);
        }
        // The wrapper passes on the parent class's decision unchanged; its only effect is toggling
        // pager input.
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * With no main image, paging is never blocked, and a deltaX of zero returns false.
     */
    public final boolean shouldInterceptDrag(float deltaX) {
        GestureImageView gestureImageView = this.mainGestureImageView;
        if (gestureImageView == null) {
            return false;
        }
        if (deltaX < 0.0f && !gestureImageView.cannotPanLeft()) {
            return true;
        }
        if (deltaX <= 0.0f || gestureImageView.cannotPanRight()) {
            return false;
        }
        return true;
    }

    public final void invalidateMainImage() {
        View view = this.mainGestureImageView;
        if (view != null) {
            view.invalidate();
        }
    }

    @Nullable
    public final GestureImageView getMainGestureImageView() {
        return this.mainGestureImageView;
    }

    /**
     * Detaches the old listener from the previous view and drops it, so setGestureListener must be
     * called after this to attach a listener to the new view.
     */
    public final void setMainGestureImageView(@NonNull GestureImageView largeImageView) {
        BaseGestureImageView baseGestureImageView = this.mainGestureImageView;
        if (baseGestureImageView != null) {
            baseGestureImageView.removeGestureListener(this.gestureListener);
        }
        this.gestureListener = null;
        this.mainGestureImageView = largeImageView;
    }

    /**
     * Without a main view, the listener is only stored.
     */
    public final void setGestureListener(@Nullable BaseGestureImageView.PageGestureListener listener) {
        this.gestureListener = listener;
        BaseGestureImageView imageView = getMainGestureImageView();
        if (imageView != null) {
            imageView.addGestureListener(listener);
        }
    }

    @NonNull
    public final ViewPager2 getViewPager() {
        return this.viewPager;
    }
}
