/*
 * Combines a search box with a horizontal strip of animated emotions. Keyword edits are debounced,
 * and 500 ms after the last change the view itself runs as a Runnable and passes the trimmed text
 * to EmotionSearchListener.onSearch. The host replies through showResults or setEmotionResultEmpty
 * with the keyword it searched for, and replies that no longer match the input are dropped. The
 * clear icon, the find-more button and an emptied box all go through applyResetState. It shows
 * cached hot emotions if there are any; otherwise it asks HotEmotionListener for them and shows
 * loading, or shows the empty layout.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.views.HorizontalListView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView.EmotionGridItemModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态表情搜索
 */
public class DynamicEmotionView extends RelativeLayout implements Runnable {
    /**
     * 搜索提交延迟时间（毫秒）
     */
    public static final int SEARCH_DELAY_MS = 500;

    /**
     * 表情横向adapter
     */
    public BaseAdapter adapter;
    /**
     * 表情控件
     */
    public HorizontalListView horizontalListView;
    /**
     * 搜索输入框
     */
    public EditText searchEditText;
    /**
     * 取消搜索控件
     */
    public TextView cancelView;
    /**
     * 空显示布局
     */
    public RelativeLayout emptyLayout;
    /**
     * findmore控件
     */
    public TextView findMoreView;
    /**
     * 搜索空数据提示
     */
    public TextView emptyTipView;
    /**
     * 清除控件
     */
    public ImageView clearView;
    /**
     * loading显示
     */
    public TextView loadingView;
    /**
     * 动态表情默认图
     */
    public int defaultImage;
    /**
     * 热度数据
     */
    public List<EmotionGridItemModel> hotEmotionList;
    /**
     * 当前展示的表情
     */
    public List<EmotionGridItemModel> emotionList = new ArrayList<>();
    /**
     * 表情搜索
     */
    public EmotionSearchListener searchListener;
    /**
     * 用户输入的关键词
     */
    public String lastKeyword = null;
    /**
     * 点击“发现”按钮回调
     */
    public HotEmotionListener hotListener;

    /**
     * 最后搜索时间
     */
    public long lastSearchTime;
    /**
     * 延迟任务
     */
    public Handler handler = new Handler();

    /**
     * Every constructor calls initView, which inflates the layout, wires the listeners and
     * installs the adapter.
     */
    public DynamicEmotionView(Context context) {
        super(context);
        initView(context);
    }

    public DynamicEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DynamicEmotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The layout is inflated without a parent, so its root layout attributes from XML are
        // dropped and addView gives it default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_emotion_view, null);
        horizontalListView = (HorizontalListView) view.findViewById(R.id.horizontal_view);
        searchEditText = (EditText) view.findViewById(R.id.edt_search);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_empty);
        findMoreView = (TextView) view.findViewById(R.id.tv_find_more);
        emptyTipView = (TextView) view.findViewById(R.id.tv_empty_tip);
        emptyTipView.setText(context.getString(R.string.dt_emotion_search_no_results));
        clearView = (ImageView) view.findViewById(R.id.img_clear);
        loadingView = (TextView) view.findViewById(R.id.tv_loading);
        addView(view);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchListener != null) {
                    searchListener.cancel();
                }
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility is updated before the early returns, so the clear icon stays correct
                // even for edits that are ignored.
                clearView.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
                // While no keyword has ever been stored, empty input is ignored, so clearing an
                // already empty box does nothing.
                if (lastKeyword == null && TextUtils.isEmpty(s.toString().trim())) {
                    return;
                }
                // Edits that trim to the stored keyword are ignored; for example, "cat" becoming
                // "cat " triggers no new search.
                if (lastKeyword != null && lastKeyword.equals(s.toString().trim())) {
                    return;
                }
                // The keyword is stored before applyResetState runs, so the setText("") inside it
                // re-enters here, matches the stored empty keyword and stops at the equality
                // check.
                lastKeyword = s.toString().trim();
                // An emptied box cancels any pending search and resets the panel instead of
                // searching.
                if (TextUtils.isEmpty(lastKeyword)) {
                    handler.removeCallbacks(DynamicEmotionView.this);
                    applyResetState(false);
                    return;
                }
                long now = System.currentTimeMillis();
                // Each new keyword replaces the pending run with a fresh one, so only the last
                // keyword in a burst is searched. Example: edits at t=0 and t=300 ms remove the
                // first post, and the search fires at 800 ms. A gap of 500 ms or more means the
                // earlier run has already fired.
                if (now - lastSearchTime < SEARCH_DELAY_MS) {
                    handler.removeCallbacks(DynamicEmotionView.this);
                }
                lastSearchTime = now;
                handler.postDelayed(DynamicEmotionView.this, SEARCH_DELAY_MS);
            }
        });

        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchListener != null) {
                    // getItem returns null for a position outside the list, so the listener can
                    // receive null.
                    EmotionGridItemModel item = (EmotionGridItemModel) parent.getItemAtPosition(position);
                    searchListener.onEmotionItemClick(item);
                }
            }
        });

        horizontalListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchListener != null) {
                    EmotionGridItemModel item = (EmotionGridItemModel) parent.getItemAtPosition(position);
                    searchListener.onEmotionItemLongClick(item);
                    // True is returned in both branches, so the long press counts as consumed
                    // whether or not a listener is set.
                    return true;
                }
                return true;
            }
        });

        findMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true lets applyResetState request hot data when nothing is cached; the
                // clear icon passes false and shows the empty layout instead.
                applyResetState(true);
            }
        });

        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                applyResetState(false);
            }
        });

        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                if (emotionList != null) {
                    return emotionList.size();
                }
                return 0;
            }

            @Override
            public Object getItem(int position) {
                if (emotionList != null && position >= 0 && position < emotionList.size()) {
                    return emotionList.get(position);
                }
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EmotionItemHolder holder;
                if (convertView == null) {
                    holder = new EmotionItemHolder();
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_emotion_item, null);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.img_emotion);
                    convertView.setTag(holder);
                } else {
                    holder = (EmotionItemHolder) convertView.getTag();
                }
                // The placeholder is set before loading, so a recycled cell never shows the
                // previous item's image while the new one arrives. A non-positive defaultImage
                // falls back to the gray color resource.
                if (defaultImage > 0) {
                    holder.imageView.setImageResource(defaultImage);
                } else {
                    holder.imageView.setImageResource(R.color.gray);
                }
                EmotionGridItemModel item = (EmotionGridItemModel) getItem(position);
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                imageMagician.setImageDrawable(holder.imageView, item.imageUrl, null, GifUtil.isGifUrl(item.imageUrl)
                    ? 2 : 0, false, false,
                    null);
                return convertView;
            }
        };

        horizontalListView.setAdapter(adapter);
    }

    /**
     * 设置表情默认图
     */
    public void setDefaultImage(int resId) {
        this.defaultImage = resId;
    }

    /**
     * 设置热度数据监听
     */
    public void setHotEmotionListener(HotEmotionListener listener) {
        this.hotListener = listener;
    }

    /**
     * 设置表情搜索监听
     */
    public void setEmotionSearchListener(EmotionSearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * 显示表情
     *
     * @param datas 表情
     * @param isHot 是否为热度表情
     */
    public void showResults(List<EmotionGridItemModel> datas, boolean isHot, String targetKeyword) {
        // Loading is hidden even when the reply is later dropped as stale, so a late reply still
        // clears the spinner.
        loadingView.setVisibility(GONE);
        // A reply for "cat" that arrives after the user typed "dog" is discarded. A null or empty
        // keyword skips this check, as the replay of the hot list does.
        if (isKeywordOutdated(targetKeyword)) {
            return;
        }
        // The caller's list reference is cached as the hot list; emotionList receives a copy of
        // its elements through addAll. Replays pass false, so the cache is not reassigned to
        // itself.
        if (isHot) {
            hotEmotionList = datas;
        }
        emotionList.clear();
        if (datas != null) {
            emotionList.addAll(datas);
        }
        adapter.notifyDataSetChanged();
        emptyLayout.setVisibility(GONE);
        // The strip scrolls back to the start so each new result set begins at its first item.
        horizontalListView.scrollToPosition(0);
        horizontalListView.setVisibility(VISIBLE);
    }

    /**
     * 输入框文本清空
     */
    public void clearSearchInput() {
        // Clearing the text fires afterTextChanged, which resets the panel if a keyword was
        // active.
        searchEditText.setText("");
        searchEditText.setFocusable(true);
        searchEditText.requestFocus();
    }

    /**
     * 设置搜索提示内容
     */
    public void setSearchHint(String hint) {
        searchEditText.setHint(hint);
    }

    @Override
    public void run() {
        if (searchListener != null) {
            searchListener.onSearch(searchEditText.getText().toString().trim());
        }
    }

    /**
     * 空显示或者重置状态
     */
    public final void applyResetState(boolean isClickFindMore) {
        // If a keyword was active, this setText re-enters through afterTextChanged, which runs
        // applyResetState(false) first. This call then continues, so its own outcome is the one
        // shown last.
        searchEditText.setText("");
        // A non-empty cached hot list takes precedence; the null keyword skips the staleness
        // check.
        if (hotEmotionList != null && hotEmotionList.size() > 0) {
            showResults(hotEmotionList, false, null);
            return;
        }
        // With no cache, find-more notifies the listener and shows loading only when the network
        // check passes; otherwise the current views stay as they are.
        if (isClickFindMore && hotListener != null) {
            hotListener.onHotClick();
            if (!AndTools.isNetworkConnected(getContext(), true)) {
                return;
            }
            loadingView.setVisibility(VISIBLE);
            horizontalListView.setVisibility(GONE);
            emptyLayout.setVisibility(GONE);
            return;
        }
        // On the clear path the empty layout is shown. Find-more without a hotListener changes
        // nothing further.
        if (!isClickFindMore) {
            setEmotionResultEmpty(null);
        }
    }

    /**
     * 动态表情为空
     *
     * @param targetKeyword 判断的关键字 为null不判断，直接显示空。
     */
    public void setEmotionResultEmpty(String targetKeyword) {
        loadingView.setVisibility(GONE);
        // A null keyword forces the empty display. A stale keyword is ignored, so a late empty
        // reply for an old query cannot hide newer results.
        if (targetKeyword != null && isKeywordOutdated(targetKeyword)) {
            return;
        }
        horizontalListView.setVisibility(GONE);
        emptyLayout.setVisibility(VISIBLE);
    }

    public final boolean isKeywordOutdated(String targetKeyword) {
        // A null or empty target is never outdated; any other target must equal the trimmed input.
        // Example: target "cat" with input " cat " is current.
        return !TextUtils.isEmpty(targetKeyword) && !targetKeyword.equals(searchEditText.getText().toString().trim());
    }

    /**
     * 动态表情热度数据回调
     */
    public interface HotEmotionListener {
        void onHotClick();
    }

    /**
     * 表情搜索监听
     */
    public interface EmotionSearchListener {

        /**
         * 点击单个表情
         */
        void onEmotionItemClick(EmotionGridItemModel item);

        /**
         * 长按单个表情
         */
        void onEmotionItemLongClick(EmotionGridItemModel item);

        /**
         * 搜索
         */
        void onSearch(String text);

        /**
         * 取消搜索
         */
        void cancel();

    }

    /**
     * 表情ViewHolder
     */
    public static class EmotionItemHolder {
        public ImageView imageView;

    }
}
