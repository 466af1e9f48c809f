/*
 * Builds a deprecated emotion panel: a ViewPager of emotion grid pages, a row of page dots, a
 * horizontal tab strip and store, dynamic-emotion and setting buttons. Each EmotionTabModel owns
 * the pager pages from startPage up to but not including startPage + pageCount, and findTabModel
 * maps any page back to its tab. The pager adapter, tab adapter, dots and input cursor all derive
 * their state from the pager's current item. setTabModels loads data and refreshes the adapters,
 * while page changes scroll the tab strip, refresh tab selection and redraw the dots. Clicks on
 * emotions, tabs and buttons are forwarded to listener fields set through the setters.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.widgets.views.HorizontalListView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @deprecated 底部表情面板
 */
@Deprecated
public class EmotionHorizontalFooterView extends RelativeLayout {
    // / <summary>
    // / 全尺寸表情分组：7列
    // / </summary>
    public static final int FULL_GRID_COLUMNS = 7;

    // / <summary>
    // / 全尺寸表情分组：3行
    // / </summary>
    public static final int FULL_GRID_ROWS = 3;

    // / <summary>
    // / 小尺寸表情分组：4行
    // / </summary>
    public static final int SMALL_GRID_ROWS = 4;

    // / <summary>
    // / 小尺寸表情分组：2列
    // / </summary>
    public static final int SMALL_GRID_COLUMNS = 2;

    /**
     * View references filled once by initViews from the inflated layout; they are null until init
     * has run.
     */
    public ViewPager viewPager;
    public ViewGroup pointContainer;
    public LinearLayout bottomContainer;

    public ImageView storeIcon;
    public View storeDivider;
    public IconFontTextView dynamicEmotionIcon;
    public View dynamicEmotionLine;
    public View settingButton;
    public HorizontalListView tabList;

    /**
     * Owned list that setTabModels clears and refills, so the caller's list is copied into it
     * rather than kept.
     */
    public List<EmotionTabModel> tabModels = new ArrayList<EmotionTabModel>();

    /**
     * Serves one EmotionGridView per pager page, recycling grids through two pools split by grid
     * shape.
     */
    public PagerAdapter pagerAdapter = new PagerAdapter() {
        // Number of getItemPosition calls still owed POSITION_NONE after the last
        // notifyDataSetChanged.
        private int pendingRefresh = 0;

        // Idle grids returned by destroyItem, kept per shape so a reused grid already has the
        // matching size and click forwarding.
        private List<EmotionGridView> fullGridPool = new LinkedList<EmotionGridView>();
        private List<EmotionGridView> smallGridPool = new LinkedList<EmotionGridView>();

        private int fullCellSize = AndTools.dp2px((Context) null, 40);
        private int smallCellSize = AndTools.dp2px((Context) null, 60);

        @Override
        public int getItemPosition(Object object) {
            // ViewPager queries each live page during a data change; returning POSITION_NONE makes
            // it destroy and re-instantiate that page so it shows the new items. Each call
            // consumes one unit; for tabs of 2, 1 and 4 pages the first 7 calls return
            // POSITION_NONE.
            if (this.pendingRefresh > 0) {
                --this.pendingRefresh;
                return POSITION_NONE;
            } else
                return POSITION_UNCHANGED;
        }

        @Override
        public int getCount() {
            // Total pages is the sum of every tab's pageCount; an empty list gives 0 and an empty
            // pager.
            int count = 0;
            if (tabModels != null) {
                for (EmotionTabModel model : tabModels) {
                    count += model.pageCount;
                }
            }

            return count;
        }

        @Override
        public void notifyDataSetChanged() {
            // Arms pendingRefresh before the base call, which is what triggers the getItemPosition
            // queries.
            this.pendingRefresh = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With no tab covering this position no grid is made, nothing is added to the
            // container and null is returned.
            final EmotionTabModel model = findTabModel(position);
            EmotionGridView grid = null;
            if (model != null) {
                // Only the exact 7 by 3 shape uses the full pool with 40 dp cells; every other
                // shape falls to the small pool with 60 dp cells.
                if (model.gridColumns == FULL_GRID_COLUMNS && model.gridRows == FULL_GRID_ROWS) {
                    if (this.fullGridPool.size() > 0) {
                        grid = this.fullGridPool.remove(0);
                    } else {
                        grid = new EmotionGridView(getContext());
                        grid.setGridSize(FULL_GRID_COLUMNS, FULL_GRID_ROWS, this.fullCellSize, this.fullCellSize);
                        // The forwarder reads the outer emotionClickListener at click time, so a
                        // listener set later also applies to grids already pooled.
                        grid.setEmotionClickListener(new EmotionGridView.EmotionClickListener() {
                            @Override
                            public void onEmotionClick(EmotionGridView.EmotionGridItemModel model) {
                                if (emotionClickListener != null)
                                    emotionClickListener.onEmotionClick(model);
                            }
                        });
                    }
                } else {
                    if (this.smallGridPool.size() > 0) {
                        grid = this.smallGridPool.remove(0);
                    } else {
                        grid = new EmotionGridView(getContext());
                        grid.setGridSize(SMALL_GRID_ROWS, SMALL_GRID_COLUMNS, this.smallCellSize, this.smallCellSize);
                        grid.setEmotionClickListener(new EmotionGridView.EmotionClickListener() {
                            @Override
                            public void onEmotionClick(EmotionGridView.EmotionGridItemModel model) {
                                if (emotionClickListener != null)
                                    emotionClickListener.onEmotionClick(model);
                            }
                        });
                    }
                }
            }

            if (grid != null) {
                // Items are refreshed on every instantiation, since a pooled grid still holds its
                // previous page's data.
                grid.setData(getGridItems(model, position));
                container.addView(grid);
            }

            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The pool is chosen by the tab now covering this position; when no tab covers it, the
            // grid is removed but not pooled.
            final EmotionTabModel model = findTabModel(position);
            if (object instanceof EmotionGridView) {
                final EmotionGridView grid = (EmotionGridView) object;
                if (model != null) {
                    if (model.gridColumns == FULL_GRID_COLUMNS && model.gridRows == FULL_GRID_ROWS) {
                        this.fullGridPool.add(grid);
                    } else {
                        this.smallGridPool.add(grid);
                    }
                }
                container.removeView(grid);
            }
        }
    };

    /**
     * Width in pixels of one tab icon; getView and the scroll math in onPageSelected both depend
     * on this one value.
     */
    public int tabWidth = AndTools.dp2px((Context) null, 50);

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the selected tab visible in the strip, refreshes selection, redraws dots for
            // the page within the tab, then updates the cursor.
            EmotionTabModel model = findTabModel(position);
            if (model != null) {
                int index = tabModels.indexOf(model);
                if (index >= 0) {
                    int first = tabList.getFirstVisiblePosition();
                    int last = tabList.getLastVisiblePosition();

                    if (first >= 0 && last >= 0) {
                        // A tab at or left of the first visible one is scrolled to its left edge,
                        // offset index times tabWidth.
                        if (index <= first) {
                            tabList.scrollTo(index * tabWidth);
                        } else if (index >= last) {
                            // Right-aligns the tab: the formula reduces to (index + 1) times
                            // tabWidth minus the strip width. With 5 tabs, index 4, tabWidth 150
                            // and width 600, it scrolls to 750 minus 0 minus 600, which is 150.
                            int count = tabModels.size();
                            tabList.scrollTo(count * tabWidth - tabWidth * (count - 1 - index) - tabList.getWidth());
                        }
                    }

                    // getView marks a tab selected from the pager's current item, so the strip
                    // must be redrawn on each page change.
                    tabAdapter.notifyDataSetChanged();
                }

                // Dot index is relative to the tab; page 6 in a tab starting at page 4 lights dot
                // 2.
                drawPageDots(model.pageCount, position - model.startPage);
            }

            updateEditCursor();
        }
    };

    /**
     * Horizontal margin in pixels on each side of every page dot.
     */
    public int pointMargin = AndTools.dp2px((Context) null, 3);

    /**
     * Feeds the tab strip one ImageView per tab model, tagged with its model so clicks can find
     * the target page.
     */
    public BaseAdapter tabAdapter = new BaseAdapter() {
        private int iconPadding = AndTools.dp2px((Context) null, 5);

        @Override
        public int getCount() {
            return tabModels != null ? tabModels.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (tabModels != null && position >= 0 && position < tabModels.size()) ? tabModels.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Positions outside the list give a null model and a null view.
            EmotionTabModel model = (EmotionTabModel) getItem(position);
            if (model != null) {
                if (convertView == null) {
                    ImageView icon = new ImageView(getContext());
                    icon.setLayoutParams(new ViewGroup.LayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                    icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                    icon.setBackgroundResource(R.drawable.emotion_bg_action_btn_bg);
                    convertView = icon;
                }

                // A positive local resource id takes priority over the image URL; when neither
                // applies and imageMagician is null, a recycled view keeps its old image.
                if (model.imageResId > 0) {
                    ((ImageView) convertView).setImageResource(model.imageResId);
                } else if (imageMagician != null) {
                    ((ImageView) convertView).setImageDrawable(null);
                    imageMagician.setImageDrawable((ImageView) convertView, null, null);
                    imageMagician.setImageDrawable((ImageView) convertView, model.imageUrl, null);
                }

                int currentPage = viewPager.getCurrentItem();
                // Selected when the pager's current page falls inside this tab's page range.
                if (currentPage >= model.startPage && currentPage < model.startPage + model.pageCount) {
                    convertView.setSelected(true);
                } else {
                    convertView.setSelected(false);
                }

                // The tag is what tabClickListener reads to find the tab's first page.
                convertView.setTag(model);
                convertView.setContentDescription(model.contentDescription);
                convertView.setFocusable(true);

                return convertView;
            }

            return null;
        }
    };

    /**
     * Jumps without animation to the first page of the tab stored in the clicked view's tag; views
     * without a model tag are ignored.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null && v.getTag() instanceof EmotionTabModel) {
                EmotionTabModel model = (EmotionTabModel) v.getTag();
                viewPager.setCurrentItem(model.startPage, false);
            }
        }
    };

    /**
     * Image loader used by the tab adapter for URL icons; init fetches it from Doraemon when still
     * null.
     */
    public ImageMagician imageMagician;

    public CustomEmotionSyncDelegate customSyncDelegate;
    public EmotionGridView.EmotionClickListener emotionClickListener;
    public EmotionStoreClickListener storeClickListener;
    /**
     * Red-dot flags loaded from preferences in initViews; a click clears them and persists false
     * so the dot is not shown again.
     */
    public boolean storeIconFirstShow;
    public boolean dynamicIconFirstShow;
    public EmotionSettingClickListener settingClickListener;
    public DynamicEmotionClickListener dynamicClickListener;

    public InputPanelView inputPanelView;
    public VisibilityListener visibilityListener;

    /**
     * Time of the last show that requested a sync; 0 makes the first show request one.
     */
    public long lastShowTime = 0l;

    /**
     * Each constructor runs after the field initializers, so the adapters and listeners already
     * exist when init binds them.
     */
    public EmotionHorizontalFooterView(Context context) {
        super(context);

        this.init(context);
    }

    public EmotionHorizontalFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init(context);
    }

    public EmotionHorizontalFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context);
    }

    /**
     * Must run once per instance before other methods, since they use views that initViews fills
     * in.
     */
    public final void init(Context context) {
        if (this.imageMagician == null) {
            this.imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        }

        this.initViews(context);

        // Applies the page-0 state; with no tabs yet, findTabModel returns null and only the
        // cursor update runs.
        this.pageChangeListener.onPageSelected(0);
    }

    public final void initViews(Context context) {
        // The null check on viewPager keeps a repeated call from inflating the layout a second
        // time.
        if (this.viewPager == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.emotion_footer_view, this);

            this.viewPager = (ViewPager) this.findViewById(R.id.emotion_pager);
            this.pointContainer = (ViewGroup) this.findViewById(R.id.emotion_pager_point);
            this.bottomContainer = (LinearLayout) this.findViewById(R.id.bottom_container);
            this.storeIcon = (ImageView) this.findViewById(R.id.emotion_store);
            this.storeDivider = this.findViewById(R.id.divider_emotion_store);

            this.dynamicEmotionIcon = this.findViewById(R.id.img_dynamic_emotion);
            this.dynamicEmotionLine = this.findViewById(R.id.line_dynamic_emotion);

            // Both preferences default to true, so a fresh install shows the red-dot variants of
            // the store and dynamic icons.
            this.storeIconFirstShow = PreferenceUtils.getBooleanWithDefault(context, "emotion_store_icon_first_show", true);
            if (storeIconFirstShow) {
                this.storeIcon.setImageResource(R.drawable.emotion_store_reddot_icon_selected);
            }

            this.dynamicIconFirstShow = PreferenceUtils.getBooleanWithDefault(context, "dynamic_emotion_icon_first_show", true);
            if (dynamicIconFirstShow) {
                this.dynamicEmotionIcon.setBackgroundResource(R.drawable.dynamic_emotion_reddot_icon_selected);
            }
            this.settingButton = this.findViewById(R.id.emotion_setting);
            this.tabList = (HorizontalListView) this.findViewById(R.id.emotion_tabs);
            this.bindListeners();
            this.bindClickListeners();
        }
    }

    /**
     * Moves to the first page of the first tab whose key equals the given key; does nothing when
     * none matches.
     */
    public void selectTabByKey(long key) {
        if (tabModels != null) {
            Iterator<EmotionTabModel> it = tabModels.iterator();
            while (it.hasNext()) {
                EmotionTabModel model = it.next();
                if (model.key != null && model.key.equals(key)) {
                    this.viewPager.setCurrentItem(model.startPage, false);

                    break;
                }
            }
        }
    }

    /**
     * A null argument clears all tabs; the pager is notified before the tab adapter and the dots
     * are redrawn for the current page.
     */
    public void setTabModels(List<EmotionTabModel> tabModels) {
        this.tabModels.clear();
        if (tabModels != null) {
            this.tabModels.addAll(tabModels);
        }

        this.pagerAdapter.notifyDataSetChanged();
        this.tabAdapter.notifyDataSetChanged();

        int currentIndex = this.viewPager.getCurrentItem();
        EmotionTabModel model = this.findTabModel(currentIndex);
        // When the current page no longer belongs to any tab, the old dots stay as they were.
        if (model != null) {
            this.drawPageDots(model.pageCount, currentIndex - model.startPage);
        }
    }

    public void show() {
        long now = System.currentTimeMillis();
        this.setVisibility(View.VISIBLE);

        // Requests a sync at most once per 10 seconds, and also when the clock has gone backwards.
        // With lastShowTime 1,000,000, a show at 1,005,000 skips the sync and one at 1,010,000
        // makes it.
        if (now < this.lastShowTime || now >= this.lastShowTime + 10000l) {
            this.lastShowTime = now;
            if (this.customSyncDelegate != null) {
                this.customSyncDelegate.onSyncRequested();
            }
        }

        // The cursor is updated on every show, throttled or not.
        this.updateEditCursor();
    }

    public void setDynamicEmotionVisible(boolean isVisible) {
        if (isVisible) {
            this.dynamicEmotionIcon.setVisibility(VISIBLE);
            this.dynamicEmotionLine.setVisibility(VISIBLE);
        } else {
            this.dynamicEmotionIcon.setVisibility(GONE);
            this.dynamicEmotionLine.setVisibility(GONE);
        }
    }

    public void setStoreVisible(boolean isVisible) {
        this.storeIcon.setVisibility(isVisible ? VISIBLE : GONE);
        this.storeDivider.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Dots are only ever added, never removed; extras are hidden. With 5 dots and pageCount 3,
     * dots 0 to 2 show with dot currentPage highlighted and dots 3 and 4 are GONE.
     */
    public final void drawPageDots(int pageCount, int currentPage) {
        final int childCount = this.pointContainer.getChildCount();
        if (pageCount > childCount) {
            for (int i = 0; i < pageCount - childCount; ++i) {
                ImageView img = new ImageView(this.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(pointMargin, 0, pointMargin, 0);
                img.setLayoutParams(layoutParams);
                this.pointContainer.addView(img);
            }
        }

        final int total = this.pointContainer.getChildCount();
        // A single page or none hides the whole dot row.
        if (pageCount > 1) {
            this.pointContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < total; ++i) {
                ImageView img = (ImageView) this.pointContainer.getChildAt(i);
                if (i < pageCount) {
                    img.setVisibility(View.VISIBLE);
                    if (i == currentPage) {
                        img.setImageResource(R.drawable.emotion_slide_dot_hover);
                    } else {
                        img.setImageResource(R.drawable.emotion_slide_dot_normal);
                    }
                } else {
                    img.setVisibility(View.GONE);
                }
            }
        } else {
            this.pointContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards window attach and detach to visibilityListener when one is set.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (this.visibilityListener != null) {
            this.visibilityListener.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (this.visibilityListener != null) {
            this.visibilityListener.onDetached();
        }
    }

    /**
     * Shows or hides the bottom bar that holds the tab strip and buttons.
     */
    public void setBottomBarVisible(boolean isVisible) {
        this.bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Setters only store the reference; a null value turns the matching callback off.
     */
    public void setCustomEmotionSyncDelegate(CustomEmotionSyncDelegate customSyncDelegate) {
        this.customSyncDelegate = customSyncDelegate;
    }

    public void setDynamicEmotionClickListener(DynamicEmotionClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    public void setEmotionClickListener(EmotionGridView.EmotionClickListener emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
    }

    public void setEmotionSettingClickListener(EmotionSettingClickListener settingClickListener) {
        this.settingClickListener = settingClickListener;
    }

    public void setEmotionStoreClickListener(EmotionStoreClickListener storeClickListener) {
        this.storeClickListener = storeClickListener;
    }

    public void setInputPanelView(InputPanelView inputPanelView) {
        this.inputPanelView = inputPanelView;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    /**
     * The cursor is visible only while the pager is on a page of the first tab. Nothing changes
     * without an input panel or tabs.
     */
    public final void updateEditCursor() {
        if (this.inputPanelView != null && this.viewPager != null && this.tabModels != null && this.tabModels.size() > 0) {
            int currentIndex = this.viewPager.getCurrentItem();
            EmotionTabModel model = this.tabModels.get(0);
            if (currentIndex >= model.startPage && currentIndex < model.startPage + model.pageCount) {
                this.inputPanelView.setMessageEditCursorVisible(true);
            } else {
                this.inputPanelView.setMessageEditCursorVisible(false);
            }
        }
    }

    /**
     * Attaching the adapter and page listener here is what connects pager scrolling to
     * onPageSelected.
     */
    public final void bindListeners() {
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
    }

    public final void bindClickListeners() {
        this.storeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click swaps to the plain icon and persists false before forwarding the
                // click.
                if (storeIconFirstShow) {
                    storeIcon.setImageResource(R.drawable.emotion_store_icon);
                    storeIconFirstShow = false;
                    PreferenceUtils.setBoolean(getContext(), "emotion_store_icon_first_show", false);
                }
                if (storeClickListener != null) {
                    storeClickListener.onStoreClick();
                }
            }
        });

        this.dynamicEmotionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The red-dot background is replaced with the normal button background and false
                // is saved before the listener is called.
                if (dynamicIconFirstShow) {

                    dynamicIconFirstShow = false;
                    dynamicEmotionIcon.setBackgroundResource(R.drawable.emotion_bg_action_btn_bg);
                    PreferenceUtils.setBoolean(getContext(), "dynamic_emotion_icon_first_show", false);
                }

                if (dynamicClickListener != null) {
                    dynamicClickListener.onDynamicEmotionClick();
                }
            }
        });

        this.settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingClickListener != null) {
                    settingClickListener.onSettingClick();
                }
            }
        });

        // Item clicks go through tabClickListener, which reads the model tag set in getView.
        this.tabList.setAdapter(this.tabAdapter);
        this.tabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tabClickListener.onClick(view);
            }
        });
    }

    /**
     * Returns one page's slice of the tab's items, a subList view over model.items, or null when
     * the page is outside the tab. In a 7 by 3 tab starting at page 4 with 50 items, page 6 gives
     * from 42 and a short last page of 8 items, 42 to 50.
     */
    public final List<EmotionGridView.EmotionGridItemModel> getGridItems(EmotionTabModel model, int page) {
        if (model != null && page >= model.startPage && page < model.startPage + model.pageCount) {
            final int pageSize = model.gridColumns * model.gridRows;
            final int from = (page - model.startPage) * pageSize;

            int count = pageSize;
            if (from + pageSize > model.items.size()) {
                count = (model.items.size()) - from;
            }

            return model.items.subList(from, count + from);
        }

        return null;
    }

    /**
     * Linear scan returning the first non-null tab whose page range contains page, or null; if
     * ranges overlap, the earlier tab wins.
     */
    public final EmotionTabModel findTabModel(int page) {
        if (this.tabModels != null) {
            Iterator<EmotionTabModel> it = this.tabModels.iterator();
            while (it.hasNext()) {
                final EmotionTabModel model = it.next();
                if (model != null && page >= model.startPage && page < model.startPage + model.pageCount) {
                    return model;
                }
            }
        }

        return null;
    }


    /**
     * Asked by show to sync custom emotions, throttled to once per 10 seconds.
     */
    public interface CustomEmotionSyncDelegate {
        void onSyncRequested();
    }

    /**
     * Called when the setting button is clicked.
     */
    public interface EmotionSettingClickListener {

        void onSettingClick();
    }

    /**
     * Called after the store icon click has cleared the red-dot state.
     */
    public interface EmotionStoreClickListener {

        void onStoreClick();
    }
    /**
     * Called after the dynamic emotion icon click has cleared the red-dot state.
     */
    public interface DynamicEmotionClickListener {

        void onDynamicEmotionClick();
    }

    /**
     * Notified when this view is attached to or detached from its window.
     */
    public interface VisibilityListener {

        void onAttached();

        void onDetached();
    }

}
