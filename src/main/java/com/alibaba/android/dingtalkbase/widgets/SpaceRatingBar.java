package com.alibaba.android.dingtalkbase.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.utils.Preconditions;

/**
 * Row of star views. A touch selects every star up to the one under the finger, and updates are
 * delayed through a main-looper handler so bursts of move events collapse.
 */
public class SpaceRatingBar extends LinearLayout {
    public static final int defaultStarCount = 5;
    public static final int defaultMergeTime = 32; // millisecond
    public Handler handler;
    public int mergeTime = defaultMergeTime;
    public int starCount = defaultStarCount;
    public int starSpacing; // spacing between stars
    public int starWidth; // star width
    public int starHeight;  // star height

    public RectF[] starRects; // positions of stars
    public View[] starViews; // stars' views
    public int currentRating = -1; // current rating
    public boolean locationsReady; // calculating of starRects finished or not

    public OnRatingChangedListener ratingChangedListener; // listener of rating changing

    public SpaceRatingBar(Context context) {
        super(context);
        initViews();
    }

    public SpaceRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpaceRatingBar, 0, 0);
        starCount = a.getInteger(R.styleable.SpaceRatingBar_spacing_rating_bar_num_stars, defaultStarCount);
        // At least one star is required, because the last star is addressed as starCount - 1. The
        // one-argument constructor skips this and uses the default of 5.
        Preconditions.checkArgument(starCount > 0);

        starSpacing = a.getDimensionPixelOffset(R.styleable.SpaceRatingBar_spacing_rating_bar_star_between_star, AndTools.dp2px(context, 16f));
        starWidth = a.getDimensionPixelSize(R.styleable.SpaceRatingBar_spacing_rating_bar_star_width, AndTools.dp2px(context, 30f));
        starHeight = a.getDimensionPixelSize(R.styleable.SpaceRatingBar_spacing_rating_bar_star_height, AndTools.dp2px(context, 30f));
        a.recycle();
        initViews();
    }

    // determine the touching star according to x
    public final int findStarIndex(float x, float y) {
        // Rects are half-open [left, right), and each one reaches starSpacing past its view, so
        // the gap after a star counts as that star. Only x is tested. Returns -1 when x is outside
        // every rect, for example left of the first star. Needs starRects filled, which
        // onTouchEvent guarantees via locationsReady.
        for (int i = starCount - 1; i >= 0; i--) {
            RectF rect = starRects[i];
            if (rect.left <= x && x < rect.right) {
                return i;
            }
        }
        return -1;
    }

    // init views
    public final void initViews() {
        handler = new Handler(Looper.getMainLooper());
        starViews = new View[starCount];
        starRects = new RectF[starCount];
        setOrientation(HORIZONTAL);
        addStarViews();
    }

    //  add stars
    public final void addStarViews() {
        Context context = getContext();
        LayoutParams starLp = new LayoutParams(starWidth, starHeight);
        // Every star gets spacing on its left and the last one also on its right. Total width is
        // starCount * (starWidth + spacing) + spacing, e.g. 5 * (30 + 16) + 16 = 246dp with the
        // defaults.
        starLp.leftMargin = starSpacing;
        for (int i = 0; i < starCount - 1; i++) {
            View star = new View(context);
            star.setBackgroundResource(R.drawable.dd_rating_bar_unselected);
            addView(star, starLp);
            starViews[i] = star;
        }

        // add the last star
        View lastStar = new View(context);
        lastStar.setBackgroundResource(R.drawable.dd_rating_bar_unselected);
        LayoutParams lastLp = new LayoutParams(starWidth, starHeight);
        lastLp.leftMargin = lastLp.rightMargin = starSpacing;
        addView(lastStar, lastLp);
        starViews[starCount - 1] = lastStar;
    }

    // post a request for updating the star
    public final void postRating(final int index, final float x, final float y) {
        // Each event drops the update still pending on this handler and queues its own, so of
        // events within mergeTime of each other only the last one, such as the release, is applied.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateStars(index, x, y);
            }
        }, mergeTime);
    }

    // update stars' selection state
    public final void updateStars(int index, float x, float y) {
        // -1 means the touch hit no star. Stars are cleared only when y is within the first star's
        // row and x is left of it; otherwise they stay as they were.
        if (index == -1) { // deselect all stars
            RectF firstStarRect = starRects[0];
            if (firstStarRect.top <= y && y < firstStarRect.bottom) { // this condition forbid un-select all stars when release finger below rating line
                if (x < firstStarRect.left) {
                    // assume this event is deselect all stars when touch point is on the left of first star
                    for (View view : starViews) {
                        view.setBackgroundResource(R.drawable.dd_rating_bar_unselected);
                    }
                }
            }
        } else {
            // After this loop i equals index + 1, the 1-based rating, e.g. index 2 gives rating 3.
            // currentRating only changes while a listener is attached.
            int i = 0;
            for (; i <= index; i++) {
                starViews[i].setBackgroundResource(R.drawable.dd_rating_bar_selected);
            }

            // fire rating changed event
            if (i != currentRating && ratingChangedListener != null) {
                currentRating = i;
                ratingChangedListener.onRatingChanged(currentRating);
            }

            for (i = index + 1; i < starCount; i++) {
                starViews[i].setBackgroundResource(R.drawable.dd_rating_bar_unselected);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drop queued updates so no runnable touches the stars after detach.
        handler.removeCallbacksAndMessages(null);
    }

    // calculate locations of stars
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // locations are computed once, the first time the window gains focus
        if (hasWindowFocus && !locationsReady) {
            locationsReady = true;
            int[] locations = new int[2];
            for (int i = 0; i < starCount; i++) {
                View starView = starViews[i];
                starView.getLocationOnScreen(locations);
                starRects[i] = new RectF(locations[0], locations[1],
                        locations[0] + starView.getWidth() + starSpacing,
                        locations[1] + starView.getHeight());
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until rects exist, findStarIndex would read null entries, so touches get default
        // handling.
        if (!locationsReady) {
            return super.onTouchEvent(event);
        }

        float touchX = event.getRawX();
        float touchY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_MOVE:
                postRating(findStarIndex(touchX, touchY), touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                postRating(findStarIndex(touchX, touchY), touchX, touchY);
                break;
            default:
        }
        // Consuming ACTION_DOWN is what makes the following MOVE and UP events arrive here.
        return true;
    }

    public void setMergeTime(int mergeTime) {
        // Values of 16 ms or less are ignored and the previous merge time stays.
        if (mergeTime <= 16) {
            return;
        }
        this.mergeTime = mergeTime;
    }

    /**
     * set listener through which you will be notice of rating changes
     *
     * @param listener listener to be attached
     */
    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.ratingChangedListener = listener;
    }

    /**
     * listener of rating changes
     */
    public interface OnRatingChangedListener {

        /**
         * @param newRating current rating after the chang
         */
        void onRatingChanged(int newRating);
    }
}
