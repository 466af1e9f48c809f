/*
 * RecyclerView scroll listener that asks subclasses to load more data once scrolling settles with
 * the final adapter item on screen. onScrollStateChanged checks for attached children, an idle
 * state and the last-item test, then calls the abstract onLoadMore.
 */
package com.taobao.taopai.business.qianniu.view;

import androidx.recyclerview.widget.RecyclerView;

public abstract class OnLoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public boolean isLastItemVisible(RecyclerView recyclerView) {
        /**
         * 取最后一个child
         */
        int lastItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // With 20 items the final index is 19, so the check passes only when position 19 is the
        // last attached child.
        int lastDataPosition = recyclerView.getLayoutManager().getItemCount() - 1;
        if (lastDataPosition == lastItemPosition) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Skipped when no children are attached, so isLastItemVisible is not reached with an empty
        // child list.
        if(recyclerView.getLayoutManager().getChildCount() > 0) {
            if(newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemVisible(recyclerView)) {
                onLoadMore(recyclerView);
            }
        }
    }


    /**
     * 加载更多
     */
    public abstract void onLoadMore(RecyclerView recyclerView);

}
