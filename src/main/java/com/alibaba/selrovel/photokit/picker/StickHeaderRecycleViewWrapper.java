/*
 * Draws a pinned section header over a RecyclerView. The FrameLayout overlays one extra view
 * holder made by the gallery adapter and rebinds it as the list scrolls. setRecyclerView and
 * setGalleryAdapter must both be called before attachStickyHeader, which otherwise does nothing.
 * On each large enough scroll, the overlay shows the header of the first visible item. When the
 * next header's row reaches the overlay, the overlay is shifted up so the next header appears to
 * push it out.
 */
package com.alibaba.selrovel.photokit.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class StickHeaderRecycleViewWrapper extends FrameLayout {

    public RecyclerView recyclerView;

    public SmartAlbumGalleryAdapter adapter;

    /**
     * Pixels of scroll change to ignore. It is set to 2 in attachStickyHeader, so smaller moves
     * skip the header work.
     */
    public int scrollThreshold;

    /**
     * Vertical scroll offset at the last header update.
     */
    public int scrollOffset;

    public RecyclerView.ViewHolder headerHolder;

    public StickHeaderRecycleViewWrapper(@NonNull Context context) {
        super(context);
    }

    public StickHeaderRecycleViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGalleryAdapter(SmartAlbumGalleryAdapter galleryAdapter) {
        this.adapter = galleryAdapter;
    }


    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void attachStickyHeader() {
        if (recyclerView != null && adapter != null) {
            this.scrollThreshold = 2;
            // The holder is created with view type 0 and recyclerView as parent, but its view is
            // added to this layout instead of the list.
            headerHolder = adapter.onCreateViewHolder(recyclerView, 0);
            // Hidden until the first handled scroll decides what to show.
            headerHolder.itemView.setVisibility(GONE);
            addView(headerHolder.itemView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int offset = recyclerView.computeVerticalScrollOffset();
                        // Skips updates until the offset has moved more than scrollThreshold from
                        // the last handled one. With a threshold of 2, moving from 100 to 102 does
                        // nothing, while 103 updates.
                        if (Math.abs(scrollOffset - offset) > scrollThreshold) {
                            scrollOffset = offset;
                            int itemViewPosition = layoutManager.findFirstVisibleItemPosition();
                            int headerViewPosition = adapter.findHeaderPosition(itemViewPosition);
                            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            int lastVisibleHeaderPos = adapter.findHeaderPosition(firstVisibleItemPosition);
                            // There is no header for the first visible item, so the overlay is
                            // hidden and nothing is bound.
                            if (headerViewPosition < 0) {
                                updateHeader(false, 0);
                                return;
                            }
                            adapter.bindViewHolder(headerHolder, headerViewPosition);
                            int headerOffset = 0;
                            //当前位置的Top是否已经露出部分
                            if (lastVisibleHeaderPos != headerViewPosition) {
                                // The next header is already in view. If its top is above the
                                // overlay's bottom, the overlay is pushed up by the overlap. For
                                // example, a header height of 40 and a top of 25 give an offset of
                                // 15.
                                View view = layoutManager.findViewByPosition(lastVisibleHeaderPos);
                                if (view != null) {
                                    int top = view.getTop();
                                    if (top < headerHolder.itemView.getHeight()) {
                                        headerOffset = headerHolder.itemView.getHeight() - top;
                                    }
                                }
                            }
                            updateHeader(true, headerOffset);
                        }
                    }
                }
            });
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the view in layout, so its getHeight stays usable for the
     * overlap check. setScrollY moves the content, not the frame. This needs attachStickyHeader to
     * have created headerHolder.
     */
    public final void updateHeader(boolean visible, int headerOffset) {
        headerHolder.itemView.setVisibility(visible ? VISIBLE : INVISIBLE);
        headerHolder.itemView.setScrollY(headerOffset);
    }
}
