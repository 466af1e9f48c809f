/*
 * Holds one horizontal lane of danmaku with a fixed pool of item views, all created up front.
 * offerItem hands an incoming entry to the first free item view, which then animates itself. It
 * reports false when every item is busy, so the caller can retry later.
 */
package com.alibaba.android.dingtalkbase.widgets.danmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.RequestInfo;
import android.annotation.Nullable;

/**
 * Danmaku channel 包含多个 item 指定固定个数，请决定设计好想要多少个 item
 */
public class DanmakuChannelView extends FrameLayout {

    /**
     * A lane can show at most this many entries at once; a fourth offer fails until one finishes.
     */
    public static final int MAX_ITEMS = 3;

    /**
     * Filled once by createItemViews and never shrunk, so indexes stay stable.
     */
    public final List<DanmakuItemView> items = new ArrayList<>(MAX_ITEMS);

    /**
     * Handed to an item each time offerItem binds it, so a new listener reaches only items bound
     * after the change.
     */
    public DanmakuView.OnDanmakuItemClickListener itemClickListener;

    public DanmakuChannelView(Context context) {
        super(context);
        createItemViews();
    }

    public DanmakuChannelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createItemViews();
    }

    public DanmakuChannelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createItemViews();
    }

    public DanmakuChannelView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createItemViews();
    }

    /**
     * Each constructor calls this. Items start GONE so an empty lane draws nothing.
     */
    public final void createItemViews() {
        for (int i = 0; i < MAX_ITEMS; i++) {
            DanmakuItemView item = new DanmakuItemView(getContext());
            item.setVisibility(View.GONE);
            items.add(item);
            addView(item);
        }
    }

    /**
     * Scans in list order and binds the first unoccupied item. For example, if items 0 and 1 are
     * busy and 2 is free, item 2 gets the entry and true is returned; if all three are busy,
     * nothing changes and the result is false.
     */
    public boolean offerItem(RequestInfo item, int duration) {
        for(DanmakuItemView itemView : items) {
            if(!itemView.isOccupied()) {
                itemView.setOnDanmakuItemClickListener(itemClickListener);
                if(itemView.getVisibility() != VISIBLE) {
                    itemView.setVisibility(VISIBLE);
                }
                itemView.bind(item, duration);
                return true;
            }
        }

        return false;
    }

    public void setOnDanmakuItemClickListener(DanmakuView.OnDanmakuItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
