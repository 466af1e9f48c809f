/*
 * Turns list scroll callbacks into a pixel offset. After each pass it records the first and last
 * visible child views with their positions and edges. On the next onScroll it finds the same View
 * instance at the same adapter position and measures how far its edge moved, passing that to
 * onDiffScroll as firstDiff. onScrollStateChanged retakes the record when a touch drag starts, so
 * the first diff of a drag counts from that moment. Both callbacks are always forwarded to the
 * subclass hooks.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.view.View;
import android.widget.AbsListView;

/**
 * 根据当前与上一次记录的滚动状态信息的差值计算滚动偏移，并回调给子类
 */
public abstract class ListViewScrollDiffListener implements AbsListView.OnScrollListener {
    /**
     * The six fields below are the record from the previous pass and are compared against the
     * current layout.
     */
    public int firstVisiblePosition;
    public View topChildView;
    public int topChildTop;
    public int lastVisiblePosition;
    public View bottomChildView;
    public int bottomChildBottom;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stays 0 when there is no view or no earlier record, so the first pass after a reset only
        // records.
        int firstDiff = 0;
        if (null != view) {
            if (visibleItemCount > 0) {
                final View firstChildView = view.getChildAt(0);
                final View lastChildView = view.getChildAt(visibleItemCount - 1);
                if (null != firstChildView && null != lastChildView) {
                    if (null != topChildView && null != bottomChildView) {
                        final int listViewPaddingTop = view.getPaddingTop();
                        final int listViewPaddingBottom = view.getHeight() - view.getPaddingBottom();

                        // Views are recycled, so besides the range check the child at the old
                        // position's slot must be the very same View instance.
                        final boolean topVisible = firstVisiblePosition >= firstVisibleItem && firstVisiblePosition <= view.getLastVisiblePosition() && view.getChildAt(firstVisiblePosition - firstVisibleItem) == topChildView;
                        final boolean bottomVisible = lastVisiblePosition >= firstVisibleItem && lastVisiblePosition <= view.getLastVisiblePosition() && view.getChildAt(lastVisiblePosition - firstVisibleItem) == bottomChildView;
                        // The list is at its first item, with the first child's top at or below
                        // the top padding.
                        final boolean topOverScroll = firstVisibleItem == 0 && firstChildView.getTop() >= listViewPaddingTop;
                        final boolean bottomOverScroll = view.getLastVisiblePosition() == totalItemCount - 1 && lastChildView.getBottom() <= listViewPaddingBottom;

                        final int overScrollPadding;
                        final int padding;
                        if (topVisible && topOverScroll) {
                            // This converts the old top of the tracked child into the old top of
                            // the current first child and clamps it to the padding. For example,
                            // with padding 0 and an old top of -30: top is -30, and the diff is
                            // 0-(-30)=30. With an old top of 10, the clamp gives 0 and the diff is
                            // 0, so motion past the edge is not counted.
                            int top = topChildTop - (topChildView.getTop() - firstChildView.getTop());
                            overScrollPadding = top > listViewPaddingTop ? listViewPaddingTop : top;
                            padding = listViewPaddingTop;
                        } else if (bottomVisible && bottomOverScroll) {
                            int i = bottomChildBottom + lastChildView.getBottom() - bottomChildView.getBottom();
                            // For example, with a bottom edge of 1000 and an old bottom of 1040: i
                            // is 1040, and the diff is 1000-1040=-40. An old bottom at or above
                            // the edge gives 0.
                            overScrollPadding = i >= listViewPaddingBottom ? i : listViewPaddingBottom;
                            padding = listViewPaddingBottom;
                        } else if (topVisible) {
                            // For example, if the tracked top moved from 100 to 60, the diff is
                            // 60-100=-40, meaning the content moved up 40 px.
                            overScrollPadding = topChildTop;
                            padding = topChildView.getTop();
                        } else if (bottomVisible) {
                            overScrollPadding = bottomChildBottom;
                            padding = bottomChildView.getBottom();
                        } else {
                            // Neither tracked view is still in place, so no offset can be measured
                            // and the diff is 0.
                            overScrollPadding = padding = 0;
                        }

                        firstDiff = padding - overScrollPadding;
                    }
                    // The record is refreshed after every pass that has both edge children, so
                    // each diff covers only the motion since the previous callback.
                    firstVisiblePosition = view.getFirstVisiblePosition();
                    topChildView = firstChildView;
                    topChildTop = topChildView.getTop();
                    lastVisiblePosition = view.getLastVisiblePosition();
                    bottomChildView = lastChildView;
                    bottomChildBottom = bottomChildView.getBottom();
                } else {
                    // With no usable children, the record resets to the padding top and the view
                    // bottom, and the next pass will not compute a diff.
                    firstVisiblePosition = 0;
                    topChildView = null;
                    topChildTop = view.getPaddingTop();
                    lastVisiblePosition = 0;
                    bottomChildView = null;
                    bottomChildBottom = view.getBottom();
                }
            } else {
                firstVisiblePosition = 0;
                topChildView = null;
                topChildTop = view.getPaddingTop();
                lastVisiblePosition = 0;
                bottomChildView = null;
                bottomChildBottom = view.getBottom();
            }
        }

        onDiffScroll(view, firstVisibleItem, visibleItemCount, totalItemCount, firstDiff);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Acts only when a touch scroll begins, taking a fresh record so the stale state from
        // before the drag is not diffed.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState && null != view) {
            int childCount = view.getChildCount();
            if (childCount > 0) {
                firstVisiblePosition = view.getFirstVisiblePosition();
                topChildView = view.getChildAt(0);
                if (null != topChildView) {
                    topChildTop = topChildView.getTop();
                }
                lastVisiblePosition = view.getLastVisiblePosition();
                bottomChildView = view.getChildAt(childCount - 1);
                if (null != bottomChildView) {
                    bottomChildBottom = bottomChildView.getBottom();
                }
            } else {
                firstVisiblePosition = 0;
                topChildView = null;
                topChildTop = view.getPaddingTop();
                lastVisiblePosition = 0;
                bottomChildView = null;
                bottomChildBottom = view.getBottom();
            }
        }
        onDiffScrollStateChanged(view, scrollState);
    }

    public abstract void onDiffScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int firstDiff);

    public abstract void onDiffScrollStateChanged(AbsListView view, int scrollState);
}
