/*
 * Shows every adapter item as a child view in one horizontal row, and scrolls by shifting the
 * children rather than the view itself. When dataChanged is set (by the data set observer,
 * setAdapter or resetLayout), fillChildren rebuilds all children during onMeasure. onMeasure then
 * sums their widths, and onLayout places them left to right starting at getPaddingLeft() - offset.
 * The shared offset, kept within 0..getMaxOffset(), is the scroll position: drags change it
 * directly through scrollToOffset, while flings and smooth scrolls run on the OverScroller and are
 * applied step by step in computeScroll. Scroll state changes are reported to an optional
 * listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * An adapter view that lays its items out in one row and scrolls sideways (the emotion footer's
 * tab strip, the dynamic emotion search results). Item clicks and long presses reach the
 * AdapterView listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    /**
     * The observer below is registered on this adapter, so its changes trigger a rebuild.
     */
    private ListAdapter adapter;
    /**
     * Pixels the row is shifted left. At 0 the first item starts at the left padding.
     */
    private int offset;
    /**
     * Starts true so that the first measure pass builds the children.
     */
    private boolean dataChanged = true;
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change keeps the scroll position; an invalidation (below) also returns the row to
            // its start.
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            offset = 0;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling so that a touch catches the row. Returning true is needed
                // for the detector to report the gesture's later events.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a scrolling parent from taking over the drag. distanceX is the previous x
                // minus the current x, so a finger moving 10px left gives +10 and the offset grows
                // by 10.
                getParent().requestDisallowInterceptTouchEvent(true);
                setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
                scrollToOffset(offset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling (negative velocityX) must increase
                // the offset. The fling is bounded to 0..getMaxOffset().
                scroller.fling(offset, 0, (int) -velocityX, 0, 0, getMaxOffset(), 0, 0);
                setScrollState(ScrollState.SCROLL_STATE_FLING);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // fillChildren adds one child per adapter item in order, so a child's index is its
                // adapter position.
                int position = positionAt(e.getX(), e.getY());
                if (position >= 0) {
                    performItemClick(getChildAt(position), position, adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e.getX(), e.getY());
                OnItemLongClickListener listener = getOnItemLongClickListener();
                if (position >= 0 && listener != null) {
                    listener.onItemLongClick(HorizontalListView.this, getChildAt(position), position,
                            adapter.getItemId(position));
                }
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so that its changes no longer relayout this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        resetLayout();
    }

    @Override
    public View getSelectedView() {
        // No selected item is tracked.
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Only scrolls to the item; nothing is marked selected.
        scrollToPosition(position);
    }

    /**
     * Smoothly moves the row by dx pixels (positive moves later items into view).
     */
    public void scrollByDistance(int dx) {
        // Finishing first makes the scroll start from the current offset. The target is not
        // clamped here, but computeScroll applies each step through scrollToOffset. For example,
        // with offset 100, a maximum of 150 and dx 200, the scroller heads to 300 while the offset
        // stops at 150.
        scroller.forceFinished(true);
        scroller.startScroll(offset, 0, dx, 0);
        postInvalidateOnAnimation();
    }

    /**
     * Smoothly moves the row so that the point x pixels into it (from the first item) is at its
     * left edge; clamped to the row's ends.
     */
    public void scrollTo(int x) {
        // This one-argument overload is separate from View.scrollTo(int, int), which would move
        // the view's own scroll instead of offset.
        scrollByDistance(x - offset);
    }

    /**
     * Rebuilds the items from the adapter and goes back to the first one.
     */
    public void resetLayout() {
        scroller.forceFinished(true);
        offset = 0;
        dataChanged = true;
        requestLayout();
    }

    /**
     * Jumps without animation. A position outside the current children goes back to the start.
     */
    public void scrollToPosition(int position) {
        scroller.forceFinished(true);
        if (position >= 0 && position < getChildCount()) {
            // A child's left already includes -offset, so adding offset back and removing the
            // padding gives its x in the row. For example, left 128, offset 40 and padding 8 give
            // 160.
            scrollToOffset(getChildAt(position).getLeft() + offset - getPaddingLeft());
        } else {
            scrollToOffset(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            // Children are rebuilt before measuring so that new views are measured in the same
            // pass.
            fillChildren();
        }
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                LayoutParams.WRAP_CONTENT);
        int totalWidth = getPaddingLeft() + getPaddingRight();
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is UNSPECIFIED so each item takes its natural width; the height follows
            // the parent's spec less the vertical padding.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize limits the summed width to the spec, so an AT_MOST parent gets min(content,
        // available).
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Re-clamps the offset because item widths or the view's width may have changed, for
        // example after the data shrank.
        offset = Math.max(0, Math.min(offset, getMaxOffset()));
        int x = getPaddingLeft() - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is laid out, including those off screen, at its measured size.
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public void computeScroll() {
        // Each animation frame applies the scroller's x through the clamp. Once the scroller
        // stops, a fling goes back to idle.
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        } else if (scrollState == ScrollState.SCROLL_STATE_FLING) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
    }

    /** How the row is moving: not at all, under the finger, or flung. */
    public enum ScrollState {
        SCROLL_STATE_IDLE,
        SCROLL_STATE_TOUCH_SCROLL,
        SCROLL_STATE_FLING
    }

    public interface OnScrollStateChangedListener {
        void onScrollStateChanged(ScrollState scrollState);
    }

    /**
     * Starts idle.
     */
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private OnScrollStateChangedListener scrollStateListener;

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        scrollStateListener = listener;
    }

    private void setScrollState(ScrollState state) {
        // Repeating the current state does nothing, so the listener hears only changes.
        if (scrollState == state) return;
        scrollState = state;
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(state);
        }
    }

    /** The last item's view, or null while the row is empty. */
    protected View getRightmostChild() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taps and drags anywhere on the row are handled here, whatever the item views do.
        gestureDetector.onTouchEvent(ev);
        // Down and up are not intercepted, so children still see taps. A move is taken from the
        // children, and later events then go to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture listener returns true from onDown, so a gesture is normally reported
        // handled.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A drag released without a fling comes to rest here; a fling rests when its scroll ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scrollState == ScrollState.SCROLL_STATE_TOUCH_SCROLL) {
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // An item without layout params wraps its width and fills the height.
        return new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void fillChildren() {
        // The flag is cleared first. Removing children in layout avoids requesting another layout
        // from inside onMeasure.
        dataChanged = false;
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each item's view is created anew with no convertView, so no views are recycled.
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // addViewInLayout with preventRequestLayout true, because this runs during measure.
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
    }

    /**
     * Content width less view width. For example, padding 16 plus three 100px items is 316; in a
     * 200px view the maximum is 116. When the content fits, the maximum is 0.
     */
    private int getMaxOffset() {
        int content = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            content += getChildAt(i).getMeasuredWidth();
        }
        return Math.max(0, content - getWidth());
    }

    private void scrollToOffset(int newOffset) {
        // dx is the distance the children move. Going from offset 50 to 80 gives dx -30, so every
        // child moves 30px left without a new layout.
        int clamped = Math.max(0, Math.min(newOffset, getMaxOffset()));
        int dx = offset - clamped;
        if (dx != 0) {
            offset = clamped;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    /**
     * Tests the point in this view's coordinates against the current child bounds, and returns
     * INVALID_POSITION when no child contains it.
     */
    private int positionAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return INVALID_POSITION;
    }
}
