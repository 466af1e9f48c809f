package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.navigate.tab.style.TabIndicatorSizeSmallSize;
import com.alibaba.android.dingtalkui.navigate.tab.style.TabMediumSize;
import com.alibaba.android.dingtalkui.navigate.tab.style.TabSizeFactory;
import com.alibaba.android.dingtalkui.skin.DtSkinAttributes;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import unnamed.SkinAttribute;
import unnamed.Bounds;
import unnamed.ImageInfo;
import unnamed.MessageFormatter;
import android.annotation.NonNull;
import unnamed.SkinSupport;
import unnamed.AppSessionManager;
import unnamed.ToolbarView;
import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import unnamed.SkinManager;
import android.annotation.Nullable;

/**
 * Tab view base class.
 */
public abstract class AbstractTabView extends FrameLayout implements SkinSupport {
    /**
     * TAG for test and debug.
     */
    public static final String TAG = "AbstractTabView";

    /**
     * A convenience value for setShowDividers() indicating no dividers.
     */
    public static final int DIVIDER_HIDDEN = 0;

    /**
     * A convenience value for setShowDividers() indicating a divider should be displayed.
     */
    public static final int DIVIDER_VISIBLE = 1;

    /**
     * Divider mode constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabDividerMode {
    }

    /**
     * Indicator Width Type: fixed width taken from the indicator size
     */
    public static final int INDICATOR_WIDTH_FIXED = 0;

    /**
     * Indicator Width Type: Match the tab item width
     */
    public static final int INDICATOR_WIDTH_MATCH_TAB = 1;

    /**
     * Indicator Width Type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorWidthType {
    }

    public View indicator;

    public ViewGroup container;
    public int tabSizeType;
    public View dividerView;

    public String[] titles;
    public String[] subTexts;
    public String subText;

    public String[] icons;

    /**
     * Milliseconds. The value is read when animators are created, so a change affects only later
     * switches.
     */
    public int animationDuration = 200;
    public int selectedIndex = 0;
    public int previousIndex = 0;
    public int divider;
    /**
     * Inverted flag: false means changes are pending. The next onLayout applies them and sets it
     * back to true.
     */
    public boolean needsLayout = true;

    public DtSkinAttributes skinAttributes;
    public ColorStateList skinColor = null;
    public ImageInfo tabSize = new TabMediumSize();
    public boolean enableIcon = false;

    @ColorInt
    public int tabBackgroundColor = -1;
    public int defaultColor;

    // Initial indicator size
    public Bounds indicatorSize = new TabIndicatorSizeSmallSize();
    /**
     * Indicator width type
     */
    public int indicatorWidthType = INDICATOR_WIDTH_FIXED;

    /**
     * A listener interface that is called after one tab item is switched to another.
     */
    public interface OnTabSwitchListener {

        /**
         * This method will be invoked when one tab item is switched.
         *
         * @param unselectedItem      the previous selected tab item view
         * @param unselectedItemIndex the previous selected tab index
         * @param selectedItem        the current selected tab item view
         * @param selectedItemIndex   the current tab index
         */
        void onTabSwitched(
                View unselectedItem, int unselectedItemIndex, View selectedItem, int selectedItemIndex
        );
    }

    public interface OnAnimatingListener {
        void startAnimation();

        void onAnimationEnd();

        void onAnimationCancel();
    }

    public OnTabSwitchListener tabSwitchListener;

    public OnAnimatingListener animatingListener;

    /**
     * Sets the tab size style. Default is to do nothing.
     *
     * @param tabSize tab size
     */
    public void setTabSize(ImageInfo tabSize) {
    }

    /**
     * This method is to initialize child views.
     */
    public abstract void setupViews();

    public AbstractTabView(@NonNull Context context) {
        super(context);
        // Attributes are read before views are built, because initViews uses tabSize and
        // indicatorSize. setupViews runs inside this constructor, before subclass field
        // initializers have run.
        initAttributes(context, null);
        initSkinAttributes(null);
        initViews();
    }

    public AbstractTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initSkinAttributes(attrs);
        initViews();
    }

    public AbstractTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initSkinAttributes(attrs);
        initViews();
    }

    private void initSkinAttributes(AttributeSet attrs) {
        skinAttributes = new DtSkinAttributes(getContext(), attrs);
        // A color of 1 marks "no skin color". renderSkin turns a default color of 1 into null, and
        // setSkinColor uses the same marker.
        skinAttributes.updateColor("skin_color", ColorStateList.valueOf(1));
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // attrs may be null, in which case every read below returns its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AbstractTabView);

        // 设置分割线是否展示
        divider = typedArray.getInt(R.styleable.AbstractTabView_tab_divider, DIVIDER_VISIBLE);
        // 设置tab view的大小
        tabSizeType = typedArray.getInt(R.styleable.AbstractTabView_tab_size, 1);
        // Tab and indicator sizes come from the same type, so the two always match.
        tabSize = TabSizeFactory.createTabSize(tabSizeType);
        indicatorSize = TabSizeFactory.createIndicatorSize(tabSizeType);

        // TabItem是否显示iconFont
        enableIcon = typedArray.getBoolean(R.styleable.AbstractTabView_tab_enable_icon, false);

        defaultColor = AppSessionManager.getInstance().isDarkMode() ? ContextUtils.getColorLegacy(R.color.ui_common_fg_z1_color) :
                ContextUtils.getColorLegacy(R.color.ui_common_fg_color);

        // tab背景色
        if (AppSessionManager.getInstance().isBackgroundTinted()) {
            // When the background is tinted, a missing attribute falls back to defaultColor
            // instead of -1.
            tabBackgroundColor = typedArray.getColor(R.styleable.AbstractTabView_tab_background_color, defaultColor);
        } else {
            tabBackgroundColor = typedArray.getColor(R.styleable.AbstractTabView_tab_background_color, -1);
        }

        // tab选中态下方标记的宽度类型
        indicatorWidthType = typedArray.getInt(R.styleable.AbstractTabView_tab_indicator_width_type,
                INDICATOR_WIDTH_FIXED);

        // The TypedArray must not be used after recycle.
        typedArray.recycle();
    }

    private void initViews() {
        // Inflation comes first, so setupViews can find the inflated children.
        inflateLayout();

        setupViews();

        setTabSize(tabSize);

        // The indicator is resized only in dark mode.
        if (AppSessionManager.getInstance().isDarkMode()) {
            updateIndicatorLayout(tabSize, indicatorSize);
        }
    }

    public void setSkinColor(String key) {
        skinAttributes.putAttribute(
                "skin_color", key, ColorStateList.valueOf(1)
        );
        skinAttributes.setSkinEnable(true);
    }

    public void inflateLayout() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(getLayoutId(), this, true);
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Selects Item at position 'index' with animation, if it is not already selected.
     *
     * @param index new index to select
     */
    public void switchTo(int index) {
        // Re-selecting the current index does nothing: no listener call and no animation.
        if (selectedIndex == index) return;
        previousIndex = selectedIndex;
        selectedIndex = index;
        // Selection state and the tab switch listener update before the animation starts.
        switchItem();
        if (AppSessionManager.getInstance().isDarkMode() && indicatorWidthType == INDICATOR_WIDTH_MATCH_TAB && indicator != null) {
            View lastView = container.getChildAt(selectedIndex);
            if (lastView instanceof ToolbarView) {
                // Wait until the item's inner view is laid out.
                ((ToolbarView) lastView).getView().post(new Runnable() {
                    @Override
                    public void run() {
                        animateToIndex(selectedIndex);
                    }
                });
                // Returning here stops the same switch from being animated twice.
                return;
            }
        }
        animateToIndex(index);
    }

    public boolean isIconEnabled() {
        return enableIcon;
    }

    /**
     * Starts the indicator animation when user selects the item.
     *
     * @param index the new selected index
     * @see #scrollToIndex(int)
     */
    public abstract void animateToIndex(int index);

    public int getAnimationDurationInMillis() {
        return animationDuration;
    }

    public int getIndicatorWidthType() {
        return indicatorWidthType;
    }

    public int getItemSelected() {
        // Returns -1 until items have been set.
        if (titles == null) {
            return -1;
        } else {
            return selectedIndex;
        }
    }

    public int getTabIconSize() {
        return tabSize.getHeight();
    }

    public int getTabTextSize() {
        return tabSize.getWidth();
    }

    public String getSubText(int index) {
        // A shared subText overrides per-item subtexts. An out-of-range index returns null.
        if (!TextUtils.isEmpty(subText)) {
            return subText;
        }

        if (subTexts != null && subTexts.length > 0 && index >= 0 && index < subTexts.length) {
            return subTexts[index];
        }

        return null;
    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.InstanceHolder.INSTANCE.isReady() &&
                skinAttributes != null &&
                skinAttributes.isSkinEnable();
    }

    public String getIcon(int index) {
        if (icons != null && icons.length > 0 && index >= 0 && index < icons.length) {
            return icons[index];
        }

        return null;
    }

    public boolean isValidTabSize() {
        return this.tabSize.isValid();
    }

    /**
     * Makes item selected.
     *
     * @param selectedIdx the item index which will be set selected
     */
    public void setItemSelected(int selectedIdx) {
        // Children must be ToolbarView, otherwise the cast throws. A missing child is skipped.
        ToolbarView itemSelected = (ToolbarView) container.getChildAt(selectedIdx);
        if (itemSelected != null) {
            itemSelected.hide();
            // 设置item文字显示样式
            if (AppSessionManager.getInstance().isDarkMode()) {
                itemSelected.setTypeface2(tabSize.isFlipped() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }

    /**
     * Sets the tab item switched listener.
     *
     * @param listener The listener to set.
     */
    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        tabSwitchListener = listener;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach. renderSkin here applies skin changes made
        // while the view was detached.
        SkinManager.InstanceHolder.INSTANCE.addObserver(this);
        renderSkin();
    }

    @Override
    public void onDetachedFromWindow() {
        SkinManager.InstanceHolder.INSTANCE.removeObserver(this);
        super.onDetachedFromWindow();
    }


    /**
     * Moves the indicator to the item at {@code index} without animation.
     */
    public abstract void scrollToIndex(int index);

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Apply pending changes once after they were requested.
        if (!needsLayout) {
            applyLayout();
            needsLayout = true;
        }
    }

    private void applyLayout() {
        // Order matters: the container is ready before the pre-layout hook, and selection styling
        // comes before the indicator is positioned.
        initContainer();
        onPreLayout();

        // 处理分割线显示
        updateDivider();

        switchItem();
        if (AppSessionManager.getInstance().isDarkMode() && indicatorWidthType == INDICATOR_WIDTH_MATCH_TAB && indicator != null) {
            final ViewGroup.LayoutParams params = indicator.getLayoutParams();
            View childView = container.getChildAt(selectedIndex);
            if (childView instanceof ToolbarView) {
                final View lastView = ((ToolbarView) childView).getView();
                // Wait until the item's inner view is laid out to size the indicator.
                lastView.post(new Runnable() {
                    @Override
                    public void run() {
                        int indicatorWidth = lastView.getWidth();
                        // The indicator is the inner view's width minus the inset on both sides.
                        params.width = indicatorWidth - indicatorSize.getTop() * 2;
                        indicator.setLayoutParams(params);
                        // This scroll runs after the width is set, because scrollToIndex reads the
                        // indicator's width.
                        scrollToIndex(selectedIndex);
                    }
                });
                // Returning here avoids scrolling once now and again from the runnable.
                return;
            }
        }
        scrollToIndex(selectedIndex);
    }

    /**
     * This method is to do pre-layout changes to container. Default is to do nothing.
     */
    public void onPreLayout() {

    }

    /**
     * Makes item unselected.
     *
     * @param unselectedIdx the item index which will be set unselected
     */
    public void setItemUnselected(int unselectedIdx) {
        ToolbarView itemUnselected = (ToolbarView) container.getChildAt(unselectedIdx);
        if (itemUnselected != null) {
            itemUnselected.reset();

            // 设置item文字显示样式
            if (AppSessionManager.getInstance().isDarkMode()) {
                itemUnselected.setTypeface2(Typeface.DEFAULT);
            }
        }
    }

    /**
     * Called after the tab items were changed.
     */
    public abstract void onItemsChanged();

    /**
     * Initializes the item container. Called before the container is used on layout.
     */
    public abstract void initContainer();

    /**
     * Prepares {@code divider} view for hiding or showing.
     */
    public final void updateDivider() {
        if (dividerView != null) {
            // Values other than the two constants leave visibility unchanged.
            if (divider == DIVIDER_HIDDEN) {
                dividerView.setVisibility(GONE);
            } else if (divider == DIVIDER_VISIBLE) {
                dividerView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets divider mode.
     *
     * @param divider divider mode
     */
    public void setShowDividers(@TabDividerMode int divider) {
        // Only a changed value schedules a layout. The comparison uses the old field value, so it
        // must come before the assignment.
        if (divider != this.divider) {
            needsLayout = false;
            requestLayout();
        }
        this.divider = divider;
    }

    /**
     * Set container background color.
     *
     * @param backgroundColor container background color
     */
    public void setShowTabBackgroundColor(@ColorInt int backgroundColor) {
        if (backgroundColor != this.tabBackgroundColor) {
            needsLayout = false;
            requestLayout();
        }

        this.tabBackgroundColor = backgroundColor;
    }

    @Override
    public void setSupportSkin(boolean supportSkin) {
        if (skinAttributes != null) {
            skinAttributes.setSkinEnable(supportSkin);
        }
    }

    /**
     * Sets tab title resources.
     *
     * @param items tab title resource
     */
    public void setItems(@NonNull String[] items) {
        this.setItemsInternal(items, null, null, null);
    }

    /**
     * Sets tab title resources.
     *
     * @param items tab item resource
     */
    public void setItems(@NonNull List<DtTabItem> items) {
        // A null or empty list is ignored. Null entries are skipped, but toArray keeps length
        // items.size(), so skipped entries leave null slots at the end.
        if (items == null || items.size() == 0) return;
        List<String> titleList = new ArrayList<>();
        List<String> iconList = new ArrayList<>();
        List<String> subTextList = new ArrayList<>();

        for (int index = 0; index < items.size(); index++) {
            DtTabItem tabItem = items.get(index);
            if (tabItem != null) {
                titleList.add(items.get(index).getTitle());
                iconList.add(items.get(index).getIcon());
                subTextList.add(items.get(index).getSubText());
            }
        }

        String[] currentTitles = titleList.toArray(new String[items.size()]);
        String[] currentSubTexts = subTextList.toArray(new String[items.size()]);
        String[] currentIcons = iconList.toArray(new String[items.size()]);
        this.setItemsInternal(currentTitles, null, currentSubTexts, currentIcons);
    }

    /**
     * Internal set item method.
     *
     * @param currentTitles   tab items title
     * @param currentSubText  subtext shared by all tab items
     * @param currentSubTexts tab items subtext
     * @param currentIcons    tab item icons
     */
    public final void setItemsInternal(@NonNull String[] currentTitles, String currentSubText,
                                       String[] currentSubTexts, String[] currentIcons) {
        // Null or empty titles are ignored and the current items are kept.
        if (currentTitles == null || currentTitles.length == 0) return;
        titles = currentTitles;
        subText = currentSubText;
        subTexts = currentSubTexts;
        // Icons are stored only in dark mode. Otherwise the previous icons are kept.
        if (AppSessionManager.getInstance().isDarkMode()) {
            icons = currentIcons;
        }
        // Indexes are clamped into the new range. For example, selected index 4 with 3 titles
        // becomes 2.
        previousIndex = Math.min(titles.length - 1, previousIndex);
        selectedIndex = Math.min(titles.length - 1, selectedIndex);
        onItemsChanged();
        needsLayout = false;
        requestLayout();
    }

    /**
     * Sets tab title resources.
     *
     * @param titles  tab title resource
     * @param subText tab subtext
     */
    public void setTabTitles(@NonNull String[] titles, String subText) {
        setItemsInternal(titles, subText, null, null);
    }

    /**
     * Sets tab title resources.
     *
     * @param titles   tab title resource
     * @param subText  tab subtext
     * @param subTexts tab items subtext
     */
    public final void setTabTitles(@NonNull String[] titles, String subText, String[] subTexts) {
        setItemsInternal(titles, subText, subTexts, null);
    }

    /**
     * Selects Item at position 'index', without animation effect. The change is applied on the
     * next layout pass.
     *
     * @param index the index to select
     */
    public void setSelect(int index) {
        // Out-of-range indexes are ignored. A valid one is applied on the next layout pass,
        // without animation.
        if (titles != null && index >= 0 && index < titles.length) {
            previousIndex = selectedIndex;
            selectedIndex = index;

            needsLayout = false;
            requestLayout();
        }
    }

    /**
     * Unselects the previous item, selects the current one and notifies the tab switch listener.
     */
    public void switchItem() {
        int oldIndex = previousIndex;
        int newIndex = selectedIndex;
        Log.d(TAG, MessageFormatter.format("switchItem: oldIndex=[", oldIndex, "], newIndex=[", newIndex, "]"));
        setItemUnselected(oldIndex);
        setItemSelected(newIndex);
        // Trigger TabSwitchListener
        if (tabSwitchListener != null) {
            // Either view may be null when no child exists at that index.
            tabSwitchListener.onTabSwitched(
                    container.getChildAt(oldIndex), oldIndex,
                    container.getChildAt(newIndex), newIndex
            );
        }
    }


    public void updateIndicatorLayout(ImageInfo tabSize, Bounds indicatorSize) {
        if (indicator != null) {
            int indicatorHeight = indicatorSize.getHeight(); // indicator高度
            int indicatorHorizontalOffset = 0;
            if (indicatorWidthType == INDICATOR_WIDTH_FIXED) {
                // The offset applies only to the fixed width type and otherwise stays 0.
                indicatorHorizontalOffset = indicatorSize.getLeft();
            }
            int indicatorWidth = indicatorSize.getWidth(); // indicator的宽度
            int topMargin = tabSize.getRotation();
            // 设置indicator底部坐标
            ViewGroup.LayoutParams indicatorParams = indicator.getLayoutParams();
            if (indicatorParams instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) indicatorParams;
                // For example, a top value of 48, height 3 and offset 0 give a top margin of 45.
                params.topMargin = topMargin - indicatorHeight - indicatorHorizontalOffset;
                // 设置indicator高度
                indicatorParams.height = indicatorSize.getHeight();
                // For the match-tab type, the width is set later from the inner view in
                // applyLayout.
                if (indicatorWidthType == INDICATOR_WIDTH_FIXED) {
                    params.width = indicatorWidth;
                    indicator.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Sets animation duration in milliseconds.
     *
     * @param durationInMillis duration in millis, range: [100, 2000]
     */
    public void setAnimationDurationInMillis(@IntRange(from = 100L, to = 2000L) int durationInMillis) {
        // The value is stored as given.
        animationDuration = durationInMillis;
    }

    public void setOnAnimatingListener(OnAnimatingListener listener) {
        animatingListener = listener;
    }

    @Override
    public void renderSkin() {
        if (isSupportSkin()) {
            SkinAttribute attribute = skinAttributes.getAttribute("skin_color");
            if (attribute != null) {
                skinColor = attribute.getColorStateList();
                // The marker color 1 from initSkinAttributes means no skin color, so null is
                // passed on.
                if (skinColor.getDefaultColor() == 1) {
                    skinColor = null;
                }
                if (container != null) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View subView = container.getChildAt(i);
                        if (subView instanceof TabItemTextView) {
                            TabItemTextView textView = (TabItemTextView) subView;
                            textView.setIconTint(this.skinColor);
                        }
                    }

                    if (container.getChildCount() > 0) {
                        // The selected item's styling is reapplied after the text colors change.
                        setItemSelected(selectedIndex);
                    }

                    // 设置游标颜色
                    if (skinColor != null && indicator != null) {
                        indicator.setBackgroundColor(skinColor.getDefaultColor());
                    }
                }
            }
        }
    }
}
