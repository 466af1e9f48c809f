/*
 * Inflates a layout holding a tab RecyclerView and a FixedViewPager and keeps references to both.
 * Each constructor calls initViews right after super, so both views are available once
 * construction finishes.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.FixedViewPager;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 话题表情的Tab列表和分页容器
 */
public class TopicEmotionTabLayout extends FrameLayout {

    public RecyclerView tabRecyclerView;

    public FixedViewPager pager;

    /**
     * Kept as a field for callers; nothing here attaches it to the pager.
     */
    public PagerAdapter pagerAdapter;

    public TopicEmotionTabLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public TopicEmotionTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopicEmotionTabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflating with attachToRoot set to true makes the layout's views children of this one,
        // so the findViewById lookups below can find them; the casts require the layout to use
        // these view types.
        LayoutInflater.from(context).inflate(R.layout.layout_topic_emotion_footer_view, this, true);
        tabRecyclerView = (RecyclerView) findViewById(R.id.rv_topic_tabs);
        pager = (FixedViewPager) findViewById(R.id.topic_emotion_pager);
    }
}
