/*
 * Builds the emotion board from a layout that is inflated once: a pager with one page per entry of
 * tabs, a horizontal tab strip, and top, bottom and extend containers. The strip shows headTabs
 * (search and store buttons), then tabs, with dividers that TabAdapter inserts. Strip and pager
 * indices are mapped onto each other by object identity, and each page change scrolls and
 * reselects the strip. Clicks go to a dedicated listener when one is set, and otherwise to
 * emotionButtonListener with an EmotionButtonTypeEnum value. Red dots come from comparing server
 * and local version preferences.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.bizframework.Preconditions;
import com.alibaba.android.dingtalkbase.consts.DimenConsts;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.EmotionUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.Utils;
import com.alibaba.android.dingtalkbase.widgets.views.HorizontalListView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkui.icon.IconUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.wukong.im.base.IMUtils;
import com.alibaba.wukong.im.utils.ListUtils;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import android.annotation.Nullable;
import unnamed.ClosableSession;
import unnamed.EmotionInputView;
import unnamed.Failures;
import unnamed.InputStateListener;
import unnamed.MapHelper;
import unnamed.MediaIdInfo;
import android.annotation.NonNull;
import unnamed.RecentEmotionManager;
import unnamed.TouchInterceptWrapper;

/**
 * EmotionPagerAdapter and the click classes read the public fields directly, so a listener or flag
 * changed here reaches them on their next read.
 */
public class EmotionFooterView extends RelativeLayout implements EmotionLongPressListener, EmotionPanel {
    /**
     * Set by EmotionPagerAdapter each time it builds a type 1 page, so it points at the newest
     * such page and is null until one is built.
     */
    public TextView sendButtonView;


    // region Interfaces
    public interface OnRecentEmotionSyncListener {
        void onSync();
    }

    public interface OnCustomEmotionSyncListener {
        void onSync();
    }

    public interface OnVipEmotionSyncListener {
        void onSync(boolean newState);
    }

    public interface OnDynamicEmotionClickListener {
        void onClick();
    }

    public interface OnDynamicEmotionDeleteListener {
        void onDelete();
    }

    public interface OnEmotionTabClickListener {
        void onTabClick(EmotionTabModel tab);
    }

    public interface OnEmotionStoreClickListener {
        void onStore();
    }


    public interface OnVisibilityChangedListener {
        void onAttached();

        void onDetached();
    }
    // endregion

    public interface OnEmotionSettingClickListener {
        void onSetting();
    }

    /**
     * Passed to emotionButtonListener when no dedicated listener is set. setEmotionButtonState
     * acts only on EmotionSearch, EmotionStore, DynamicEmotion and PresetEmotion and ignores the
     * rest.
     */
    public enum EmotionButtonTypeEnum {
        EmotionSearch,
        EmotionStore,
        EmotionSetting,
        @Deprecated
        DynamicEmotion,
        PresetEmotion,
        /**
         * 开通会员
         */
        VipGuide,
        AiGraffiti,
        Send,
        Enter,
    }

    public interface OnEmotionButtonClickListener {
        void onEmotionButtonClick(EmotionButtonTypeEnum type, View view);
    }

    /**
     * Statistics control key used for type 9 tabs, with type "slide" when the page is reached by
     * swiping and "click" when the strip is tapped.
     */
    public static final String SUPER_DINGMOJI_EXPOSURE_KEY = "super_dingmoji_tab_exposure";

    /**
     * Adapter for the tab strip, registered in setupPager as the pager's page listener. Its items
     * are headTabs, then tabs, then at most two dividers, so strip positions and pager positions
     * differ.
     */
    public class TabAdapter extends BaseAdapter implements ViewPager.OnPageChangeListener {
        @NonNull
        public final List<EmotionTabModel> items = new CopyOnWriteArrayList<>();
        /**
         * Strip position the list was last scrolled to; onPageSelected scrolls by the difference
         * from it in tab widths.
         */
        public int offset = 0;
        /**
         * Set to 1 when a divider follows the topic tab and 0 otherwise; keep-last mode subtracts
         * it when it resets offset.
         */
        public int extraCount = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // No need to do anything.
        }

        @Override
        public void onPageSelected(int position) {
            // The field is static, so every footer instance shares it; setEmotionTabs restores
            // this page in keep-last mode.
            EmotionFooterView.currentTabIndex = position;
            if (aiSmartEmoji) {
                EmotionTabModel tab = tabs.get(position);
                clearTabRedDot(tab);
                reportExposure(tab);
            }
            // Copying the server version into the local version clears the topic red dot for good,
            // because initData compares the two.
            if (hasNewTopicEmotion && tabs.get(position).type == TAB_TYPE_TOPIC) {
                PreferenceUtils.setUserLong("pref_key_topic_emotion_local_version",
                        PreferenceUtils.getUserLongWithDefault(
                                "pref_key_topic_emotion_server_version", 0L));
                hasNewTopicEmotion = false;
                tabAdapter.notifyDataSetChanged();
            }
            // Pushes the current dynamic flag to the VIP delegate whenever a type 9 page comes
            // into view.
            if (BaseGrayUtil.isDingVipGrayEnabled() && tabs.get(position).type == 9) {
                notifyDynamicEmotionState(dynamicEmotionEnabled);
            }

            if (BaseGrayUtil.isSuperEmotionEnabled() && tabs.get(position) != null && tabs.get(position).type == 9) {
                HashMap<String, String> mp = MapHelper.singletonMap("type","slide");
                DoraemonTools.getStatistics().ctrlClicked(SUPER_DINGMOJI_EXPOSURE_KEY,mp);
            }

            // Keep-last example with two head tabs: rebuildTabs sets offset to 3, and selecting
            // page 4 scrolls by 1 tab width. Since 4 > 3, offset becomes 4. Selecting page 2 then
            // scrolls by -2 widths and resets offset to 3 - extraCount.
            if (BaseGrayUtil.isEmotionKeepLastEnabled()) {
                if (position >= 0) {
                    int pos = position;
                    tabListView.scrollByDistance((pos - offset) * DimenConsts.EMOTION_TAB_WIDTH);

                    if (pos > 5 - headTabs.size()) {
                        offset = pos;
                    } else {
                        offset = 5 - headTabs.size() - extraCount;
                    }

                    // Calls BaseAdapter directly, skipping this class's override, so items and
                    // offset are not rebuilt; only the selection is redrawn.
                    super.notifyDataSetChanged();
                }
            } else {
                // Plain mode: offset always ends at the selected page, so each scroll is relative
                // to the last one. For example, going from 2 to 5 scrolls by 3 widths.
                if (position >= 0) {
                    tabListView.scrollByDistance((position - offset) * DimenConsts.EMOTION_TAB_WIDTH);
                    super.notifyDataSetChanged();
                    offset = position;
                }
            }

            updateCursorVisibility();
        }

        @Override
        public void onPageScrollStateChanged(int pageIndex) {
            // No need to do anything.
        }

        /**
         * Sends a manual exposure under the current page name only when the tab's extraData holds
         * a non-empty value for the key; a null tab or map does nothing.
         */
        public final void reportExposure(@Nullable EmotionTabModel tab) {
            if (tab != null) {
                Map<String, String> extraData = tab.extraData;
                if (extraData != null) {
                    String name = extraData.get("emotion_tab_expose_statistics_key");
                    if (!TextUtils.isEmpty(name)) {
                        DoraemonTools.getStatistics().exposureManual(UTPageHitHelper.getInstance().getCurrentPageName(), name, null);
                    }
                }
            }
        }

        /**
         * Maps a strip position to a pager index by reference identity, not equals. Head tabs and
         * dividers are not in tabs and give -1. items.get throws for a position outside the strip.
         */
        public int findIndexInTabs(int tabindex) {
            EmotionTabModel tabClicked = items.get(tabindex);
            for (int tabIndexInTabs = 0; tabIndexInTabs < tabs.size(); tabIndexInTabs++) {
                if (tabClicked == tabs.get(tabIndexInTabs)) {
                    return tabIndexInTabs;
                }
            }

            return -1;
        }

        /**
         * The reverse mapping, from a pager index to a strip index by identity. -1 when the pager
         * index is no tab's (no tabs loaded yet, while the strip already shows the head tabs).
         */
        public final int toAdapterPosition(int index) {
            if (index < 0 || index >= tabs.size()) {
                return -1;
            }
            EmotionTabModel tab = tabs.get(index);
            for (int i = 0; i < items.size(); i++) {
                if (tab == items.get(i)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Out-of-range positions give null, which getView turns into an empty placeholder
            // view.
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final EmotionTabModel tab = (EmotionTabModel) getItem(position);
            if (tab == null) {
                return new View(getContext());
            }

            View icon;
            // Picks the icon view by type: icon-font text for types 4 and 5, a thin line for
            // divider type 8 (returned early with no selection or tag), Lottie for an animated tab
            // while aiSmartEmoji is on, and an image otherwise.
            if (tab.type == 4 || tab.type == 5) {
                IconFontTextView textView = new IconFontTextView(getContext());
                icon = textView;
            } else if (tab.type == 8) {
                icon = new View(getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DimenConsts.DIVIDER_WIDTH, DimenConsts.DIVIDER_HEIGHT);
                params.setMargins(0, DimenConsts.MEDIUM_SPACING, 0, DimenConsts.MEDIUM_SPACING);
                icon.setLayoutParams(params);
                icon.setBackgroundResource(R.color.ui_common_line_light_color);
                return icon;
            } else if (aiSmartEmoji && !TextUtils.isEmpty(tab.animationPath)) {
                icon = new LottieAnimationView(getContext());
            } else {
                icon = new ImageView(getContext());
                icon.setLayoutParams(new ViewGroup.LayoutParams(DimenConsts.EMOTION_TAB_WIDTH,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                int padding = DimenConsts.SMALL_SPACING;
                icon.setPadding(padding, padding, padding, padding);
                icon.setBackgroundResource(R.drawable.emotion_bg_action_btn_bg);
            }

            // The topic tab's icon is kept in emotionIconView so searchEmotion can later load an
            // image into it; the red dot is layered on while hasNewTopicEmotion holds.
            if (tab.iconResId > 0) {
                ((ImageView) icon).setImageResource(tab.iconResId);
                if (tab.type == TAB_TYPE_TOPIC) {
                    emotionIconView = (ImageView) icon;
                    if (hasNewTopicEmotion) {
                        emotionIconView.setImageDrawable(
                                IconUtils.layerBadge(emotionIconView.getDrawable(),
                                        ContextUtils.getDrawableLegacy(R.drawable.ui_gif_red_dot_icon)));
                    }
                } else {
                    if (tab.type == 1 && hasNewDefaultEmotion) {
                        ((ImageView) icon).setImageDrawable(
                                IconUtils.addRedDot(((ImageView) icon).getDrawable()));
                    }
                }
            } else if (tab.iconTextResId > 0) {
                ((IconFontTextView) icon).setText(tab.iconTextResId);
                ((IconFontTextView) icon).setTextSize(TypedValue.COMPLEX_UNIT_DIP, TAB_TEXT_SIZE);
                ((IconFontTextView) icon).setGravity(Gravity.CENTER);

                icon.setLayoutParams(new ViewGroup.LayoutParams(
                        DimenConsts.EMOTION_TAB_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
                int padding = DimenConsts.MEDIUM_SPACING;
                icon.setPadding(padding, 0, padding, 0);
            } else if (aiSmartEmoji && !TextUtils.isEmpty(tab.animationPath) && icon instanceof LottieAnimationView) {
                final LottieAnimationView lottieAnimationView = (LottieAnimationView) icon;

                lottieAnimationView.setAnimation(tab.animationPath);
                lottieAnimationView.setRepeatCount(1);
                final ClosableSession livecache = tab.session;

                // The red-dot listener is attached only when the session is closed and has a
                // non-empty id.
                if (livecache != null && livecache.isClosed() && !TextUtils.isEmpty(livecache.getId())) {
                    lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        // A new listener is made for each getView call, so a rebuilt view adds the
                        // dot again once its animation starts.
                        private boolean redDotShown = false;

                        @Override
                        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                            // 动画开始播放后只加一次红点
                            if(!redDotShown && animation.isRunning()){
                                redDotShown = true;
                                lottieAnimationView.setImageDrawable(IconUtils.layerBadge(lottieAnimationView.getDrawable(),
                                        ContextUtils.getDrawableLegacy(R.drawable.ui_gif_red_dot_icon)));
                                // Recording the id here is what lets clearTabRedDot act on this
                                // tab later.
                                EmotionFooterView.this.redDotStates.put(livecache.getId(), Boolean.TRUE);
                            }
                        }
                    });
                }

                lottieAnimationView.playAnimation();
            } else if (imageMagician != null) {
                final ImageView imageView = (ImageView) icon;
                // Clearing the drawable first keeps a recycled icon from showing while the URL
                // loads.
                imageView.setImageDrawable(null);
                imageMagician.setImageDrawable(imageView, null, null);
                imageMagician.setImageDrawable(imageView, tab.iconUrl, null);
            }

            // When enabled, this replaces the layout params, padding and background set above for
            // every ImageView icon, Lottie ones included.
            if (BaseGrayUtil.isCornerEffectEnabled() && icon instanceof ImageView) {
                int medMargin = DimenConsts.MEDIUM_SPACING;
                int smallPadding = DimenConsts.SMALL_SPACING;
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DimenConsts.EMOTION_TAB_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(medMargin, smallPadding, medMargin, smallPadding);
                icon.setLayoutParams(params);
                icon.setPadding(0, 0, 0, 0);
                icon.setBackgroundResource(R.drawable.emotion_bg_action_btn_bg_v2);
            }

            // While topicTabActive is set, only the topic tab is marked selected. Otherwise the
            // strip position of the current page is marked, found through toAdapterPosition.
            int currentPosition = emotionPager.getCurrentItem();
            if (topicTabActive) {
                if (tab.type == TAB_TYPE_TOPIC) {
                    icon.setSelected(true);
                }
            } else if (toAdapterPosition(currentPosition) == position) {
                // Viewing the type 1 tab stores its server version as local so the red dot stops.
                // super is called to avoid rebuilding items from inside getView.
                if (items.get(position).type == 1 && hasNewDefaultEmotion) {
                    PreferenceUtils.setUserLong(
                            "pref_key_default_emotion_local_version",
                            PreferenceUtils.getUserLongWithDefault(
                                    "pref_key_default_emotion_server_version", 0L));
                    hasNewDefaultEmotion = false;
                    super.notifyDataSetChanged();
                }
                icon.setSelected(true);
            } else {
                icon.setSelected(false);
            }

            // The strip position is kept in the tag; the tab name becomes the accessibility
            // description.
            icon.setTag(position);
            // 把表情 tab 的名字作为 View 的描述
            icon.setContentDescription(tab.name);
            icon.setFocusable(true);
            return icon;
        }

        /**
         * In keep-last mode offset is set only while it is 0, so a rebuild keeps the scroll
         * origin; for example, two head tabs give 6 - 3 = 3. Otherwise offset resets to the
         * head-tab count on every rebuild.
         */
        public final void rebuildTabs() {
            if (BaseGrayUtil.isEmotionKeepLastEnabled()) {
                if (offset == 0) {
                    offset = 6 - (ListUtils.sizeOf(headTabs) + 1);
                }
            } else {
                offset = ListUtils.sizeOf(headTabs);
            }

            // extraCount is zeroed before insertSeparators recounts it, so it never grows across
            // rebuilds.
            extraCount = 0;
            items.clear();
            items.addAll(headTabs);
            items.addAll(tabs);

            insertSeparators();
        }

        /**
         * Separate commercial tabs from common tabs by a divider.
         */
        public final void insertSeparators() {
            // Insert a divider after store button
            for (int i = 0; i < items.size(); i++) {
                EmotionTabModel tab = items.get(i);
                if (tab == null) {
                    DingtalkBaseTraceUtils.traceWithTag(LOG_TAG,
                            "has a null emotion tab model, position: " + i);
                } else if (tab.type == 5) {
                    EmotionTabModel divider = new EmotionTabModel();
                    divider.type = 8;
                    items.add(i + 1, divider);
                    break;
                }
            }

            // Insert a divider after topic button
            for (int i = 0; i < items.size(); i++) {
                EmotionTabModel tab = items.get(i);
                if (tab == null) {
                    DingtalkBaseTraceUtils.traceWithTag(LOG_TAG,
                            "has a null emotion tab model, position: " + i);
                } else if (tab.type == TAB_TYPE_TOPIC) {
                    EmotionTabModel divider = new EmotionTabModel();
                    divider.type = 8;
                    items.add(i + 1, divider);
                    extraCount += 1;
                    break;
                }
            }
        }

        public void refresh() {
            rebuildTabs();
            notifyDataSetChanged();
        }

        /**
         * Every notify rebuilds items from headTabs and tabs, so callers that edit those lists
         * only need to call this; internal redraws call super to skip the rebuild.
         */
        @Override
        public void notifyDataSetChanged() {
            rebuildTabs();
            super.notifyDataSetChanged();
        }
    }

    public static final int MIN_TAB_INDEX = 2;

    public static final int MAX_TAB_INDEX = 5;
    public static final float TAB_TEXT_SIZE = 28;

    public static final String LOG_TAG = "[ERROR]EmotionFooterView";

    public static final int DEFAULT_PAGE_COUNT = 3;
    /**
     * Tab type codes in EmotionTabModel.type; the pager and the strip branch on them.
     */
    public static final int TAB_TYPE_TOPIC = 6;
    public static final int TAB_TYPE_PRESET_EMOTION = 7;
    public final int tabSpacing = 8;
    public final int itemHeight = 40;
    /**
     * Button tabs shown before the pages in the strip; they have no pager page.
     */
    public final List<EmotionTabModel> headTabs = new ArrayList<>();
    /**
     * One pager page per entry, in pager order; EmotionPagerAdapter.getCount is its size.
     */
    public final List<EmotionTabModel> tabs = new ArrayList<>();

    public final PagerAdapter pagerAdapter;
    public final TabAdapter tabAdapter;

    public FrameLayout topContainer;
    public LinearLayout bottomContainer;
    public View splitterView;
    public FrameLayout extendContainer;

    public HorizontalListView tabListView;
    public EmotionViewPager emotionPager;
    @Nullable
    public ImageView emotionIconView;
    public View deleteView;

    /**
     * Time of the last custom sync fired by refreshRecentTime; 0 means none has fired yet.
     */
    public long lastTopicTime = 0;
    /**
     * Computed in initData from version preferences, and cleared when the matching tab is viewed.
     */
    public boolean hasNewTopicEmotion;
    public boolean hasNewDefaultEmotion;
    /**
     * Set through setDynamicEmotionEnabled, and also overwritten from tab.dynamicEnabled whenever
     * the pager builds a type 9 page.
     */
    public boolean dynamicEmotionEnabled;
    public boolean topicTabActive;
    /**
     * The RecentEmotionManager change count at the last sync; checkRecentChange fires only when
     * the count rises above it.
     */
    public int lastRecentCount;

    /**
     * Keyed by each preset view's Long tag; the pager looks up a type 7 page by tab.extra.
     */
    public Map<Long, FrameLayout> presetEmotionViews;

    /**
     * One container reused for the topic page; the pager adds it only while it has no parent.
     */
    public FrameLayout topicEmotionContainer;

    @Nullable
    public EmotionInputView inputPanel;

    /**
     * Java field initializers run before the constructor body, so these flags are already set when
     * initData inflates views. A later change of the switch does not affect a built footer.
     */
    public final boolean emotionBoardAntiTouch = BaseGrayUtil.isEmotionBoardAntiTouchEnabled();
    public final boolean emoGenerationEntrance = BaseGrayUtil.isEmoGenerationEntranceEnabled();
    public final boolean dingmojiBoardNewStyle = BaseGrayUtil.isDingmojiBoardNewStyleEnabled();
    public boolean enterToSend = true;
    public boolean sendEnabled;
    /**
     * Static, so the last tab index is shared by all footers.
     */
    public static int currentTabIndex;

    public OnVisibilityChangedListener visibilityListener;

    public EmotionGridView.EmotionClickListener emotionClickListener;
    @Nullable
    public EmotionGridView.EmotionClickListener baseEmotionClickListener;
    public OnDynamicEmotionClickListener dynamicEmotionClickListener;
    public OnDynamicEmotionDeleteListener dynamicEmotionDeleteListener;
    public OnEmotionTabClickListener tabClickListener;
    public OnRecentEmotionSyncListener recentEmotionSyncDelegate;
    public OnVipEmotionSyncListener vipEmotionSyncDelegate;
    public OnCustomEmotionSyncListener customEmotionSyncDelegate;
    public OnEmotionButtonClickListener emotionButtonListener;
    public View.OnClickListener searchClickListener;
    public View.OnClickListener vipGuideListener;
    public View.OnClickListener aiGraffitiListener;
    public OnEmotionStoreClickListener emotionStoreListener;
    @Deprecated
    public OnEmotionSettingClickListener emotionSettingListener;
    public View.OnClickListener sendClickListener;
    public View.OnClickListener enterClickListener;
    public ImageMagician imageMagician;
    public final boolean richInputFocus = BaseGrayUtil.isRichInputFocusOptEnabled();
    public InputStateListener inputStateListener;
    /**
     * Created on the first long press and reused afterwards.
     */
    public EmotionSkinPopupWindow skinPopupWindow;
    /**
     * Session id mapped to TRUE once its red dot has been shown; cleared by setEmotionTabs while
     * aiSmartEmoji is on.
     */
    public final Map<String, Boolean> redDotStates = new HashMap<>();
    public final boolean aiSmartEmoji = BaseGrayUtil.isAiSmartEmojiEnabled();

    /**
     * Both adapters must exist before initData, because inflateViews attaches them to the pager
     * and the strip.
     */
    public EmotionFooterView(Context context) {
        super(context);
        pagerAdapter = new EmotionPagerAdapter(this);
        tabAdapter = new TabAdapter();
        initData(context);
    }

    public EmotionFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pagerAdapter = new EmotionPagerAdapter(this);
        tabAdapter = new TabAdapter();
        initData(context);
    }

    public EmotionFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pagerAdapter = new EmotionPagerAdapter(this);
        tabAdapter = new TabAdapter();
        initData(context);
    }

    /**
     * Disabling removes the search head tabs. Enabling re-adds one only while the invalid-code
     * switch is on, and otherwise does nothing.
     */
    public void setEmotionSearchEnabled(boolean isEnabled) {
        if (!isEnabled) {
            headTabs.removeIf(EmotionFooterView::isSearchTab);
            tabAdapter.notifyDataSetChanged();
        } else if (BaseGrayUtil.isInvalidEmotionCodeOptEnabled()) {
            ensureTopTab();
            tabAdapter.notifyDataSetChanged();
        }
    }

    public static boolean isSearchTab(EmotionTabModel tab) {
        return tab.type == 4;
    }

    public static boolean isStoreTab(EmotionTabModel tab) {
        return tab.type == 5;
    }

    /**
     * Same pattern for the store tab: removal always happens, re-adding only under the
     * invalid-code switch.
     */
    public void setEmotionStoreEnabled(boolean isEnabled) {
        if (!isEnabled) {
            headTabs.removeIf(EmotionFooterView::isStoreTab);
            tabAdapter.notifyDataSetChanged();
        } else if (BaseGrayUtil.isInvalidEmotionCodeOptEnabled()) {
            ensureBottomTab();
            tabAdapter.notifyDataSetChanged();
        }
    }

    @Deprecated
    public void showExtendContainer() {
        topContainer.setVisibility(View.GONE);
        extendContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Walks backwards so a removal does not shift entries not yet visited. Passing true changes
     * nothing. Both adapters are notified so the strip and every page are rebuilt.
     */
    public void setPresetEmotionsEnabled(boolean enable) {
        if (!enable) {
            for (int i = tabs.size() - 1; i >= 0; i--) {
                final EmotionTabModel tab = tabs.get(i);
                if (tab != null && tab.type == TAB_TYPE_PRESET_EMOTION) {
                    tabs.remove(i);
                }
            }
            tabAdapter.notifyDataSetChanged();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public final boolean isEnterToSend() {
        // Enter sends only in one-line input mode and while the flag is set.
        return Utils.isOneLineInputMode() && enterToSend;
    }

    /**
     * Acts only when this tab's session id is recorded in redDotStates as shown; it then closes
     * the session and rebuilds the strip.
     */
    public final void clearTabRedDot(@Nullable EmotionTabModel tab) {

        if (tab != null) {
            ClosableSession session = tab.session;
            if (session != null && !TextUtils.isEmpty(session.getId())
                    && redDotStates.get(session.getId()) == Boolean.TRUE) {
                session.close();
                tabAdapter.notifyDataSetChanged();
            }
        }
    }

    // region 实现接口：Implement interface
    /** Whether the footer holds emotion tabs to show (GUESS: its content is its tab list). */
    public boolean hasContent() {
        // Head tabs alone do not count.
        return !tabs.isEmpty();
    }

    /**
     * The panel's footer flag: no reader of it stands in the code, so it is taken and kept nowhere
     * (as InputPanelView's own deprecatedClearLegacyTips).
     */
    public void setFooterFlag(boolean flag) {
    }

    /** The legacy tips are gone; like InputPanelView.deprecatedClearLegacyTips, nothing to clear. */
    @Deprecated
    public void clearLegacyTips() {
    }

    @Override
    public boolean isPanelVisible() {
        // The panel counts as shown while the extend container is visible.
        return extendContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isTopContainerVisible() {
        return topContainer.getVisibility() == View.VISIBLE;
    }

    public TextView getEmotionSendButton() {
        return sendButtonView;
    }

    public ViewGroup getExtendContainer() {
        return extendContainer;
    }

    @Override
    public void setDynamicEmotionClickListener(OnDynamicEmotionClickListener listener) {
        dynamicEmotionClickListener = listener;
    }

    @Override
    public void setEmotionDeleteClickListener(OnDynamicEmotionDeleteListener listener) {
        dynamicEmotionDeleteListener = listener;
    }

    /**
     * If the view is already attached, the new listener gets onAttached at once, so a listener set
     * late still sees the attach.
     */
    @Override
    public void setVisibilityListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;

        if (ViewCompat.isAttachedToWindow(this) && visibilityListener != null) {
            visibilityListener.onAttached();
        }
    }

    @Override
    public void setEmotionClickListener(EmotionGridView.EmotionClickListener listener) {
        emotionClickListener = listener;
    }

    @Override
    public void setBaseEmotionClickListener(EmotionGridView.EmotionClickListener listener) {
        baseEmotionClickListener = listener;
    }

    @Override
    public void setOnEmotionButtonClickListener(OnEmotionButtonClickListener listener) {
        this.emotionButtonListener = listener;
    }

    @Override
    public void setEmotionTabClickListener(OnEmotionTabClickListener listener) {
        tabClickListener = listener;
    }

    @Override
    public ViewGroup getTopicEmotionContainer() {
        return topicEmotionContainer;
    }

    @Override
    public void setInputPanel(EmotionInputView view) {
        inputPanel = view;
    }

    @Override
    public void setRecentEmotionSyncDelegate(OnRecentEmotionSyncListener delegate) {
        recentEmotionSyncDelegate = delegate;
    }

    @Override
    public void setVipEmotionSyncDelegate(OnVipEmotionSyncListener liner) {
        vipEmotionSyncDelegate = liner;
    }

    @Override
    public void setCustomEmotionSyncDelegate(OnCustomEmotionSyncListener liner) {
        customEmotionSyncDelegate = liner;
    }
    // endregion

    @Override
    @Deprecated
    public void setLegacyEnterToSend(boolean enable) {
        if (!BaseGrayUtil.isInvalidEmotionCodeOptEnabled()) {
            resetTabs();
        }
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void setEnterToSend(boolean isEnterToSend) {
        this.enterToSend = isEnterToSend;
    }

    /**
     * Whether the dynamic emotion entry is on; showPanel reports it to the VIP sync delegate.
     */
    public void setDynamicEmotionEnabled(boolean enabled) {
        this.dynamicEmotionEnabled = enabled;
    }

    /**
     * Loads a media-id image into the topic tab icon, so it needs emotionIconView, which is set
     * only by getView for a topic tab with an icon resource. A GIF id passes option 2 and anything
     * else passes 0. A decode failure leaves the URL empty, and nothing is loaded.
     */
    @Override
    public void searchEmotion(String url) {
        if (emotionIconView != null && !TextUtils.isEmpty(url)) {
            String emotionUrl = null;
            boolean gifFlag = false;
            try {
                MediaIdInfo info = MediaIdManager.parseMediaId(url);
                if (info != null && info.getMediaType() == MediaType.IMAGE_GIF) {
                    gifFlag = true;
                }

                emotionUrl = MediaIdManager.decodeWithOptions(url, null, false);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(emotionUrl)) {
                // The image loader is fetched lazily here as in initData.
                if (imageMagician == null) {
                    imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                }
                Map<String, String> authParams = IMUtils.buildAuthParams("CUSTOM_EMOTION", null, null, null);
                imageMagician.setImageDrawable(emotionIconView, emotionUrl, null, gifFlag ? 2 : 0, false, false, authParams);
            }
        }
    }

    @Deprecated
    public void setEmotionSettingClickListener(OnEmotionSettingClickListener settingListener) {
        emotionSettingListener = settingListener;
    }

    /**
     * Replaces the whole map on each call. Each view's tag must be a Long, or the cast throws.
     * When tags repeat, the later view wins. A view that already has a parent makes addView throw.
     */
    @Override
    public void setPresetEmotionView(List<View> presetEmotionViewList) {
        int presetEmotionViewSize = presetEmotionViewList.size();
        presetEmotionViews = new HashMap<>(presetEmotionViewSize);
        for (int i = 0; i < presetEmotionViewSize; i++) {
            final FrameLayout presetEmotionOuterView = new FrameLayout(getContext());
            presetEmotionOuterView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final View oldPresetEmotionView = presetEmotionViewList.get(i);
            final Long tabType = (Long) oldPresetEmotionView.getTag();
            presetEmotionOuterView.addView(oldPresetEmotionView);
            presetEmotionViews.put(tabType, presetEmotionOuterView);
        }
    }

    // 10 秒内最多同步一次
    public final void refreshRecentTime() {
        final long curTime = System.currentTimeMillis();
        if (curTime < lastTopicTime || curTime >= lastTopicTime + 10000L) {
            lastTopicTime = curTime;
            if (customEmotionSyncDelegate != null) {
                customEmotionSyncDelegate.onSync();
            }
        }
    }

    /**
     * Only a rise in the change count triggers a sync; the count is stored before the delegate
     * runs.
     */
    public final void checkRecentChange() {
        if (RecentEmotionManager.getInstance().getChangeCount() > lastRecentCount) {
            lastRecentCount = RecentEmotionManager.getInstance().getChangeCount();
            if (recentEmotionSyncDelegate != null) {
                recentEmotionSyncDelegate.onSync();
            }
        }
    }

    // region Private methods
    public final void notifyDynamicEmotionState(boolean state) {
        if (vipEmotionSyncDelegate != null) {
            vipEmotionSyncDelegate.onSync(state);
        }
    }

    /**
     * Order matters: ensureBottomTab places the store tab right after the search tab. If search is
     * absent, indexOf gives -1 and store goes to index 0.
     */
    public final void resetTabs() {
        headTabs.clear();
        ensureTopTab();
        ensureBottomTab();
    }

    public final void ensureTopTab() {
        // The tab is added only when isEmoticonTypeEnabled(4) returns false, and skipped if
        // headTabs already contains it.
        if (!EmotionUtils.isEmoticonTypeEnabled(4)) {
            EmotionTabModel searchTab = EmotionTabModel.createSearchTab();
            if (!headTabs.contains(searchTab)) {
                headTabs.add(0, searchTab);
            }
        }
    }

    public final void ensureBottomTab() {
        if (!EmotionUtils.isEmoticonTypeEnabled(5)) {
            EmotionTabModel searchTab = EmotionTabModel.createSearchTab();
            EmotionTabModel storeTab = EmotionTabModel.createStoreTab();
            int index = headTabs.indexOf(searchTab);
            if (!headTabs.contains(storeTab)) {
                headTabs.add(index + 1, storeTab);
            }
        }
    }

    /**
     * Taking the current recent count as the baseline stops the first checkRecentChange from
     * syncing older changes. Missing version preferences read as 0, so no red dot shows until a
     * server version is stored.
     */
    public final void initData(Context context) {
        if (imageMagician == null) {
            imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        }
        inflateViews(context);

        lastRecentCount = RecentEmotionManager.getInstance().getChangeCount();

        long serverTopicVersion = PreferenceUtils.getUserLongWithDefault(
                "pref_key_topic_emotion_server_version", 0L);
        long localTopicVersion = PreferenceUtils.getUserLongWithDefault(
                "pref_key_topic_emotion_local_version", 0L);
        hasNewTopicEmotion = serverTopicVersion > localTopicVersion;
        long serverDefaultVersion = PreferenceUtils.getUserLongWithDefault(
                "pref_key_default_emotion_server_version", 0L);
        long localDefaultVersion = PreferenceUtils.getUserLongWithDefault(
                "pref_key_default_emotion_local_version", 0L);
        hasNewDefaultEmotion = serverDefaultVersion > localDefaultVersion;
    }

    /**
     * The intercept wrapper reports interception only while the skin popup is showing, and hands
     * touch events to the popup.
     */
    public final void setupPager() {
        emotionPager.setAdapter(pagerAdapter);
        emotionPager.addOnPageChangeListener(tabAdapter);
        emotionPager.setTouchInterceptWrapper(new TouchInterceptWrapper() {
            @Override
            public boolean isIntercepting() {
                return skinPopupWindow != null && skinPopupWindow.isPopupShowing();
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return skinPopupWindow != null && skinPopupWindow.onPopupTouch(ev);
            }
        });
    }

    /**
     * resetTabs runs first so the head tabs are present when the adapter is attached to the strip.
     */
    public final void setupListeners() {
        resetTabs();
        if (emotionIconView != null) {
            emotionIconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicEmotionClickListener != null) {
                        dynamicEmotionClickListener.onClick();
                    } else if (emotionButtonListener != null) {
                        emotionButtonListener.onEmotionButtonClick(EmotionButtonTypeEnum.DynamicEmotion, v);
                    }
                }
            });
        }

        tabListView.setAdapter(tabAdapter);
        // tabClickListener hears every tab click first. Types 4 and 5 go to search or store and
        // return without moving the pager. Types below 4 clear the type 1 red dot and call reset
        // to show the top container.
        tabListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = tabAdapter.getItem(position);
                topicTabActive = false;
                if (item instanceof EmotionTabModel) {
                    final EmotionTabModel tab = (EmotionTabModel) item;
                    if (tabClickListener != null) {
                        tabClickListener.onTabClick(tab);
                    }
                    int type = tab.type;
                    if (type >= 4) {
                        if (type == 4) {
                            onSearchClick(view);
                            return;
                        } else if (type == 5) {
                            onStoreClick(view);
                            return;
                        } else if (type == TAB_TYPE_TOPIC) {
                            if (hasNewTopicEmotion) {
                                PreferenceUtils.setUserLong(
                                        "pref_key_topic_emotion_local_version",
                                        PreferenceUtils.getUserLongWithDefault(
                                                "pref_key_topic_emotion_server_version", 0L));
                                hasNewTopicEmotion = false;
                                tabAdapter.notifyDataSetChanged();
                            }
                        }
                        // Only tab types 4 and above reach this branch, so the click statistic
                        // fires for type 9.
                        if (BaseGrayUtil.isSuperEmotionEnabled() && tab.type == 9) {
                            HashMap<String, String> mp = MapHelper.singletonMap("type","click");
                            DoraemonTools.getStatistics().ctrlClicked(SUPER_DINGMOJI_EXPOSURE_KEY,mp);
                        }
                    } else {
                        if (type == 1 && hasNewDefaultEmotion) {
                            PreferenceUtils.setUserLong("pref_key_default_emotion_local_version",
                                    PreferenceUtils.getUserLongWithDefault(
                                            "pref_key_default_emotion_server_version", 0L));
                            hasNewDefaultEmotion = false;
                            tabAdapter.notifyDataSetChanged();
                        }
                        tabAdapter.notifyDataSetChanged();
                        reset();
                    }
                    if (BaseGrayUtil.isEmotionSyncRpcFixEnabled() && tab.type == 2) {
                        refreshRecentTime();
                    }
                    if (BaseGrayUtil.isDingVipGrayEnabled() && tab.type == 9) {
                        notifyDynamicEmotionState(dynamicEmotionEnabled);
                    }
                    if (aiSmartEmoji) { // ai智能折叠表情，tab切换后隐藏对应的红点
                        clearTabRedDot(tab);
                    }
                }


                // Head tabs and dividers map to -1, which leaves the pager where it is; in
                // keep-last mode that -1 is still stored in currentTabIndex.
                int tabIndex = tabAdapter.findIndexInTabs(position);


                if (tabIndex >= 0) {
                    emotionPager.setCurrentItem(tabIndex);
                }

                if (BaseGrayUtil.isEmotionKeepLastEnabled()) {
                    currentTabIndex = tabIndex;  //记录最后一个tab页的下标，下次刷新时默认用这个下标
                }
            }
        });

        // In the new style this view is hidden and the list page's own delete button is used
        // instead.
        if (!dingmojiBoardNewStyle) {
            deleteView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dynamicEmotionDeleteListener != null) {
                        dynamicEmotionDeleteListener.onDelete();
                    }
                }
            });
        }
    }

    /**
     * Order matters: bottomContainer must be found before adjustBottomContainer, the pager is set
     * up before listeners, and reset needs every container looked up.
     */
    public final void inflateViews(Context context) {
        if (emotionPager == null) {  //view被填充过，都不为空，如果已经存在，则不需要重复填充，
            LayoutInflater.from(context).inflate(R.layout.emotion_footer_view_v4, this);

            emotionPager = (EmotionViewPager) findViewById(R.id.emotion_pager);
            if (dingmojiBoardNewStyle) {
                int bgColorRes = aiSmartEmoji ? R.color.ui_common_fg_z1_color : R.color.ui_common_bg_color;
                emotionPager.setBackgroundColor(getContext().getResources().getColor(bgColorRes));
            }
            topContainer = (FrameLayout) findViewById(R.id.fl_top_container);
            splitterView = findViewById(R.id.v_container_splitter);
            bottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
            adjustBottomContainer(context);
            extendContainer = (FrameLayout) findViewById(R.id.fl_extend_container_v2);

            topicEmotionContainer = new FrameLayout(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            topicEmotionContainer.setLayoutParams(params);

            tabListView = (HorizontalListView) findViewById(R.id.emotion_tabs);
            deleteView = findViewById(R.id.emotion_del);
            if (dingmojiBoardNewStyle && deleteView != null) {
                deleteView.setVisibility(View.GONE);
            }

            setupPager();
            setupListeners();

            reset();
        }
    }

    public final void adjustBottomContainer(Context context) {
        // Anti-touch mode fixes the bar at 48dp high and adds 8dp below the existing bottom
        // padding; the layout params from the inflated layout are changed in place.
        if (emotionBoardAntiTouch) {
            int paddingLeft = bottomContainer.getPaddingLeft();
            int paddingRight = bottomContainer.getPaddingRight();
            int paddingTop = bottomContainer.getPaddingTop();
            int paddingBottom = bottomContainer.getPaddingBottom();
            ViewGroup.LayoutParams layoutParams = bottomContainer.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = AndTools.dp2px(context, 48.0F);
            bottomContainer.setPadding(paddingLeft, paddingTop, paddingRight,
                    AndTools.dp2px(context, 8.0F) + paddingBottom);
        }
    }

    public void showPanel() {
        setVisibility(View.VISIBLE);
        // Under the sync fix, a custom sync is asked for only while the top container shows, and
        // then only when the current page is type 2 or when nothing has synced yet and the strip
        // has no type 2 tab. Otherwise every show asks for it, subject to the 10-second throttle.
        if (BaseGrayUtil.isEmotionSyncRpcFixEnabled()) {
            if (isTopContainerVisible() && emotionPager != null && tabAdapter != null) {
                final Object itemTabCurrent = getTabAt(emotionPager.getCurrentItem());
                if (itemTabCurrent instanceof EmotionTabModel && ((EmotionTabModel) itemTabCurrent).type == 2) {
                    refreshRecentTime();
                } else if (lastTopicTime <= 0 && !hasTopicTab()) {
                    refreshRecentTime();
                }
            }
        } else {
            refreshRecentTime();
        }
        if (BaseGrayUtil.isDingVipGrayEnabled()) {
            notifyDynamicEmotionState(dynamicEmotionEnabled);
        }
        updateCursorVisibility();
        checkRecentChange();
    }

    // 是否有类型为 2 的 tab
    public final boolean hasTopicTab() {
        // The scan covers strip items, so head tabs and dividers are checked too.
        final int itemCount = tabAdapter.getCount();
        for (int i = 0; i < itemCount; i++) {
            final Object itemAt = tabAdapter.getItem(i);
            if (itemAt instanceof EmotionTabModel) {
                final EmotionTabModel tabAt = (EmotionTabModel) itemAt;
                if (tabAt.type == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void updateCursorVisibility() {
        // The input cursor shows only on the first page; nothing changes while rich-input focus is
        // on or no tabs are loaded.
        if (inputPanel != null && emotionPager != null && !tabs.isEmpty()) {
            int position = emotionPager.getCurrentItem();

            if (!richInputFocus) {
                inputPanel.setCursorVisible(position <= 0);
            }
        }
    }

    public final void onSearchClick(View view) {
        // A dedicated listener wins; the generic one gets EmotionSearch only when it is null.
        if (searchClickListener != null) {
            searchClickListener.onClick(view);
            return;
        }

        if (emotionButtonListener != null) {
            emotionButtonListener.onEmotionButtonClick(EmotionButtonTypeEnum.EmotionSearch, view);
        }
    }

    public final void onStoreClick(View view) {
        if (emotionStoreListener != null) {
            emotionStoreListener.onStore();
        } else if (emotionButtonListener != null) {
            emotionButtonListener.onEmotionButtonClick(EmotionButtonTypeEnum.EmotionStore, view);
        }
    }

    /**
     * Out-of-range positions give null, which makes the pager adapter return a blank view.
     */
    public final EmotionTabModel getTabAt(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }

        return tabs.get(position);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (visibilityListener != null) {
            visibilityListener.onAttached();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (visibilityListener != null) {
            visibilityListener.onDetached();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        // Only GONE dismisses the popup; INVISIBLE leaves it showing.
        if (visibility == View.GONE && skinPopupWindow != null) {
            skinPopupWindow.dismiss();
        }
    }

    /**
     * @param tabType tab type in {@link EmotionTabModel}.
     */
    @Override
    public void setSelectionByTabType(long tabType) {
        // The first matching tab wins; with no match the pager stays put.
        for (int i = 0; i < tabs.size(); i++) {
            EmotionTabModel tab = tabs.get(i);
            if (tab.type == tabType) {
                emotionPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * @param id tab id in {@link EmotionTabModel#id}.
     */
    @Override
    public void setSelectionById(String id) {
        // There is no early return, so the last matching tab wins; an empty id on either side
        // never matches.
        for (int i = 0; i < tabs.size(); i++) {
            final EmotionTabModel tab = tabs.get(i);
            if (tab != null
                    && !TextUtils.isEmpty(tab.id)
                    && !TextUtils.isEmpty(id)
                    && TextUtils.equals(id, tab.id)) {
                emotionPager.setCurrentItem(i);
            }
        }
    }

    /**
     * @param innerTabPackageId emoticonPkgId in {@link EmotionTabModel#extra}.
     */
    @Override
    public void setSelectionByPackageId(long innerTabPackageId) {
        // Only type 3 tabs are checked, with extra read as a string and then converted to a long;
        // the last match wins.
        for (int i = 0; i < tabs.size(); i++) {
            final EmotionTabModel tab = tabs.get(i);
            if (tab.type == 3) {
                long linkedTabPackageId = ConvertVoUtil.toLong(ConvertVoUtil.objectToString(tab.extra, ""));
                if (linkedTabPackageId == innerTabPackageId) {
                    emotionPager.setCurrentItem(i);
                }
            }
        }
    }

    /**
     * @param innerEmotionPackageId emoticonPkgId in {@link EmotionTabModel#extra}.
     */
    @Override
    public void selectEmotionPackage(long innerEmotionPackageId) {
        for (int i = 0; i < tabs.size(); i++) {
            final EmotionTabModel tab = tabs.get(i);
            if (tab != null) {
                final Object linkedEmotionPackageId = tab.extra;
                // equals compares against a boxed Long, so extra matches only when it is a Long
                // with the same value. The page changes without a smooth scroll.
                if (linkedEmotionPackageId != null && linkedEmotionPackageId.equals(innerEmotionPackageId)) {
                    emotionPager.setCurrentItem(i, false);
                    return;
                }
            }
        }
    }

    public void setSendEnabled(boolean isEnabled) {
        // Read only when the pager builds a type 1 page, so already built pages keep their state.
        sendEnabled = isEnabled;
    }

    public void setSendButtonOnClickListener(View.OnClickListener listener) {
        sendClickListener = listener;
    }

    public void setEnterClickListener(View.OnClickListener listener) {
        enterClickListener = listener;
    }

    public void setVipGuideListener(View.OnClickListener vipGuideListener) {
        this.vipGuideListener = vipGuideListener;
    }

    public void setAiGraffitiListener(View.OnClickListener aiGraffitiListener) {
        this.aiGraffitiListener = aiGraffitiListener;
    }

    public void setInputPanelView(InputPanelView view) {
        inputPanel = view;
    }

    public void setEmotionSearchClickListener(View.OnClickListener listener) {
        searchClickListener = listener;
    }

    public void setEmotionStoreClickListener(OnEmotionStoreClickListener listener) {
        emotionStoreListener = listener;
    }

    @Override
    public void reset() {
        // Returns to the default layout: the extend panel is hidden and the top content and bottom
        // bar are shown.
        extendContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.VISIBLE);
        splitterView.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
    }

    public void setBottomBarVisible(boolean isVisible) {
        // While the extend container is shown, the bar stays hidden whatever is passed.
        if (extendContainer.getVisibility() == View.GONE) {
            bottomContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        } else {
            bottomContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEmotionButtonState(@NonNull EmotionFooterView.EmotionButtonTypeEnum type, boolean enabled) {
        switch (type) {
            case EmotionSearch:
                setEmotionSearchEnabled(enabled);
                break;

            case EmotionStore:
                setEmotionStoreEnabled(enabled);
                break;

            case DynamicEmotion:
                setLegacyEnterToSend(enabled);
                break;

            case PresetEmotion:
                setPresetEmotionsEnabled(enabled);
                break;
        }
    }

    /**
     * 重置 emotionPager 的滑动等状态 UI 恢复初始状态
     */
    public void resetViews() {
        if (emotionPager != null) {
            emotionPager.enableDispatch();
        }
        if (tabListView != null) {
            tabListView.resetLayout();
        }
    }

    public void setEmotionTabs(List<EmotionTabModel> tabList) {
        // 非主线程调用时切回主线程刷新
        if (BaseGrayUtil.isEmotionMainThreadCheckEnabled() && !Preconditions.isMainThread()) {
            DingtalkBaseTraceUtils.traceWithTag(LOG_TAG,
                    "refresh emotion in non-main thread, let's run on main thread");
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setEmotionTabs(tabList);
                }
            });
            if (Doraemon.getRunningMode() == 4) {
                return;
            }
            Failures.fail("Should be called in Main Thread!!!");
            return;
        }
        // The given list is copied into tabs, not kept; a null list leaves no tabs.
        tabs.clear();
        if (aiSmartEmoji) {
            redDotStates.clear();
        }
        if (tabList != null) {
            tabs.addAll(tabList);
        }
        // The strip is rebuilt, then every page, and in keep-last mode the shared last index is
        // restored.
        tabAdapter.refresh();
        pagerAdapter.notifyDataSetChanged();
        if (BaseGrayUtil.isEmotionKeepLastEnabled()) {
            emotionPager.setCurrentItem(currentTabIndex);
        }
    }

    @Override
    public void onItemLongPress(View view, EmotionGridView.EmotionGridItemModel emotion) {
        if (BaseGrayUtil.isEmotionMultiSkinEnabled()) {
            // The popup takes the emotionClickListener set when it is first made; a later
            // setEmotionClickListener does not reach it.
            EmotionSkinPopupWindow popupWindow = skinPopupWindow;
            if (popupWindow == null) {
                popupWindow = new EmotionSkinPopupWindow(view.getContext());
                skinPopupWindow = popupWindow;
                // 此处设置监听器一次，没必要每次都设置
                popupWindow.selectListener = emotionClickListener;
            }
            popupWindow.showAt(view, emotion);
        }
    }

}
