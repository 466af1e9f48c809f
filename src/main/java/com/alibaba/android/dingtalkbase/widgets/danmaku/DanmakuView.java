/*
 * Acts as the top-level danmaku container, stacking lanes vertically. show() clears all state,
 * copies the entries into pendingItems and creates up to channelCount lanes. Each lane starts a
 * self-reposting fillChannel chain, staggered by startDelay. Every pickInterval a chain offers the
 * next pending entry to its lane. The shared nextItemIndex moves on only when the lane accepts,
 * and wraps to zero when looping. pause and resume reach every item view, while stop and reset end
 * the chains through the stopped flag or by removing the lane from channels.
 */
package com.alibaba.android.dingtalkbase.widgets.danmaku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkui.utils.AndUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainHandler;
import unnamed.RequestInfo;
import androidx.annotation.UiThread;

/**
 * Danmaku 顶层容器
 */
public class DanmakuView extends LinearLayout {

    /**
     * 默认上下槽位显示
     */
    public static final int DEFAULT_CHANNEL_COUNT = 2;

    /**
     * 默认条目从屏幕右侧进屏幕，向左边滑动的时间
     */
    public static final int DEFAULT_SHOW_DURATION = 12000;

    /**
     * 默认 DM 进场间隔
     */
    public static final int DEFAULT_PICK_INTERVAL = 8000;

    /**
     * 默认两个槽位之间的启动延迟
     */
    public static final int DEFAULT_START_DELAY = 2000;

    /**
     * Defaults to 2 and can be replaced by the channel_count XML attribute.
     */
    public int channelCount = DEFAULT_CHANNEL_COUNT;

    /**
     * One queue shared by all lanes. addItem appends to it and reset empties it.
     */
    public final List<RequestInfo> pendingItems = new ArrayList<>();

    /**
     * fillChannel checks membership here, so a lane dropped by reset stops its chain.
     */
    public final List<DanmakuChannelView> channels = new ArrayList<>();

    public OnDanmakuItemClickListener itemClickListener;

    /**
     * 这里的索引指的是#pendingItems的索引
     */
    public int nextItemIndex = 0;

    /**
     * 停止的时候
     */
    public boolean stopped;

    /**
     * While true, fillChannel keeps its chain running but offers nothing.
     */
    public boolean paused;

    /**
     * 1.选择数据的时间间隔
     */
    public int pickInterval = DEFAULT_PICK_INTERVAL;

    /**
     * 2.两个槽位之间的启动延迟
     */
    public int startDelay = DEFAULT_START_DELAY;

    /**
     * 3.条目从屏幕右侧进屏幕，移出屏幕的时间
     */
    public int showDuration = DEFAULT_SHOW_DURATION;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Each of the four timing and count settings falls back to its default when the attribute
        // is absent.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DanmakuView, 0, 0);
        channelCount = array.getInt(R.styleable.DanmakuView_channel_count, DEFAULT_CHANNEL_COUNT);
        pickInterval = array.getInt(R.styleable.DanmakuView_pick_interval, DEFAULT_PICK_INTERVAL);
        startDelay = array.getInt(R.styleable.DanmakuView_start_delay_between_channel, DEFAULT_START_DELAY);
        showDuration = array.getInt(R.styleable.DanmakuView_item_show_duration, DEFAULT_SHOW_DURATION);
        array.recycle();
        setOrientation(VERTICAL);
    }


    @UiThread
    public void addItem(RequestInfo item) {
        // Only appends. A running chain still reaches the entry because fillChannel checks the
        // size on every pass.
        pendingItems.add(item);
    }

    @UiThread
    public void stop() {
        // channels is left as it is, so pending chains end through the stopped flag rather than
        // the membership check.
        stopped = true;
        setVisibility(GONE);
        removeAllViews();
        nextItemIndex = 0;
    }

    /**
     * @param pause 是否同时隐藏视图
     */
    @UiThread
    public void pause(boolean pause) {
        // paused is set whatever the argument is; the argument only decides whether the view is
        // also hidden.
        paused = true;
        if(pause) {
            setVisibility(GONE);
        }
        if(channels == null || channels.isEmpty()) {
            return;
        }
        for(FrameLayout channel : channels) {
            if(channel == null) {
                continue;
            }
            for(int j = 0; j < channel.getChildCount();j++){
                View childView = channel.getChildAt(j);
                if(childView instanceof DanmakuItemView) {
                    ((DanmakuItemView) childView).pause();
                }
            }
        }
    }

    /**
     * Clearing channels makes fillChannel calls already posted for earlier lanes fail the contains
     * check and stop.
     */
    public final void reset() {
        stopped = false;
        paused = false;

        nextItemIndex = 0;
        channels.clear();
        pendingItems.clear();
        removeAllViews();
    }

    @UiThread
    public void resume() {
       paused = false;
       setVisibility(VISIBLE);
       if(channels == null || channels.isEmpty()) {
           return;
       }
        for(FrameLayout channel : channels) {
            if(channel == null) {
                continue;
            }
            for(int j = 0; j < channel.getChildCount();j++){
                View childView = channel.getChildAt(j);
                if(childView instanceof DanmakuItemView) {
                    ((DanmakuItemView) childView).resume();
                }
            }
        }
    }

    /**
     *
     * @param loop 是否滚动显示
     * @param cache 是否插入到列表头部
     */
    @UiThread
    public void show(final List<RequestInfo> items, final boolean loop, boolean cache) {
        // An empty list returns before reset, so whatever is already running goes on.
        if(CollectionUtils.isEmpty(items)) {
            return;
        }
        // reset 所有的状态保持干净
        reset();
        setVisibility(VISIBLE);

        List<RequestInfo> tempList = pendingItems;
        if(cache) {
            tempList.addAll(0,items);
        } else {
            tempList.addAll(items);
        }

        // For example, one entry with two configured lanes creates only one lane.
        final int edge = Math.min(items.size(), channelCount);
        final int margin = AndUtils.dpToPx(getContext(), 16);
        for (int i = 0; i < edge; i++) {
            // Lanes are twice the screen width wide, matching the item travel from +screenWidth to
            // -screenWidth.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    AndTools.getScreenWidth(getContext()) * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                params.topMargin = 0;
            } else {
                params.topMargin = margin;
            }
            final DanmakuChannelView channel = new DanmakuChannelView(getContext());
            final int channelIndex = i;
            channel.setOnDanmakuItemClickListener(itemClickListener);
            channels.add(channel);
            addView(channel, params);

            // Lane i starts at i × startDelay; with the default 2000 ms, lane 0 starts at once and
            // lane 1 after 2000 ms.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fillChannel(channel, loop);
                }
            }, (long) channelIndex * startDelay);
        }
    }

    @UiThread
    public final void fillChannel(final DanmakuChannelView channel, final boolean loop) {
        // Returns without reposting, which ends this channel's chain, also for a channel that a
        // later show() has reset away. While paused no item is offered, and the chain goes on so
        // that resume() finds it running.
        if (stopped || !channels.contains(channel)) {
            return;
        }
        // With 3 entries and the index at 3, looping wraps to 0; without looping, the chain for
        // this lane ends here.
        if (nextItemIndex >= pendingItems.size()) {
            if (!loop) {
                return;
            }
            nextItemIndex = 0;
        }

        final RequestInfo nextItem = pendingItems.get(nextItemIndex);
        // A null entry ends this lane's chain and leaves the index unchanged.
        if (nextItem == null) {
            return;
        }

        // If the lane is full, the index stays put and the same entry is offered again after
        // pickInterval.
        if (!paused && channel.offerItem(nextItem, showDuration)) {
            nextItemIndex++;
        }

        // With the defaults of 8000 ms between offers and 12000 ms to cross, at most two entries
        // share a lane at a time, within its three items.
        MainHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                fillChannel(channel, loop);
            }
        }, pickInterval);
    }

    public void setOnDanmakuItemClickListener(OnDanmakuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnDanmakuItemClickListener {

        /**
         * item 被点击的时候会调用
         */
        void onItemClick(View view , RequestInfo item);
    }
}
