/*
 * Builds a horizontally scrolling tab strip: setupViews finds the framework views in the layout
 * picked by getLayoutId and inflates a separate content layout holding the tab container and
 * indicator. onItemsChanged fills that container with one tab view per non-null title and hands
 * the content to a RecyclerView with a horizontal LinearLayoutManager. Tapping a tab calls
 * switchTo with the tab's Integer tag. An optional right-hand icon with a red badge narrows the
 * RecyclerView by a right margin and turns on a fading edge. AppSessionManager's V1 flag, read on
 * each call, picks the layouts, tab item classes, indicator drawable and background.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.bubble.DtRedView;
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import unnamed.AppSessionManager;
import unnamed.ImageInfo;
import android.annotation.Nullable;
import unnamed.TabItemAdapter;
import unnamed.ToolbarView;
import androidx.annotation.ColorInt;

/**
 * 可滚动的Tab控件
 */
public class DtScrollableTabView extends AbstractScrollableTabView {

    public static final String TAG = "ScrollableTabView";

    /**
     * 最外层Root
     */
    public View frameworkRoot;

    /**
     * tab的最右侧icon
     */
    public View rightIconContainer;
    /**
     * The glyph view of the right icon; setOnRightIconClickListener, setRightIconStyle and
     * updateRightIcon dereference it, so they need setupViews to have run first.
     */
    public DtIconFontTextView rightIcon;
    /**
     * Text last passed to setRightIcon; updateRightIcon hides the icon container when this is null
     * or empty.
     */
    public String rightIconText;

    /**
     * 最右侧icon上的红点视图
     */
    public DtRedView rightIconRedView;

    /**
     * 默认构造函数
     *
     * @param context 上下文
     */
    public DtScrollableTabView(Context context) {
        super(context);
    }

    /**
     * 带attributes的构造函数
     *
     * @param context 上下文
     * @param attrs   attributes属性
     */
    public DtScrollableTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 带attributes 和 style的构造函数
     *
     * @param context  上下文
     * @param attrs    attributes属性
     * @param defStyle style样式
     */
    public DtScrollableTabView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onItemsChanged() {
        // Clearing first makes a repeated call rebuild the tabs instead of appending a second set.
        getContainer().removeAllViews();
        int normalIndex = 0;
        // Null titles are skipped, and normalIndex counts only the tabs actually added, so a tab's
        // tag is its position in the container, not in titles. The subtitle is still read by
        // the titles index: for titles {"A", null, "B"}, "B" gets tag 1 and the subtitle at
        // index 2.
        for (int i = 0; i < titles.length; i++) {
            String tabName = titles[i];
            if (null != tabName) {
                String subTitle = getSubText(i);
                getContainer().addView(createTabWithSubtitle(tabName, subTitle,
                        normalIndex));
                ++normalIndex;
            }

        }

        RecyclerView recyclerView = this.recyclerView;
        // Each call installs a new LayoutManager and a new adapter on the same RecyclerView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives indicatorContainer, which setupViews inflates without attaching to
        // this view; the tabs built above live inside it.
        TabItemAdapter adapter = new TabItemAdapter(indicatorContainer);
        recyclerView.setAdapter(adapter);
        // With a null item animator, adapter changes show without RecyclerView's default item
        // animations.
        recyclerView.setItemAnimator(null);
    }

    public void setOnRightIconClickListener(
            @Nullable View.OnClickListener listener) {
        // The listener goes on the glyph view only, not on rightIconContainer.
        rightIcon.setOnClickListener(listener);
    }

    /**
     * 设置tab的最右侧icon
     */
    public void setRightIcon(String rightIconText) {
        this.rightIconText = rightIconText;
        // updateRightIcon applies both the visibility and the RecyclerView margin, so
        // setRightIcon(null) hides the icon and also drops the right margin to 0.
        updateRightIcon();
    }

    /**
     * 设置tab最右侧icon的样式
     */
    public void setRightIconStyle(String rightIconText,
                                  @ColorInt int rightIconTextColor) {
        // The colour is set before the text, and setRightIcon then refreshes visibility and
        // layout.
        rightIcon.setTextColor(rightIconTextColor);
        setRightIcon(rightIconText);
    }

    /**
     * 设置tab最右侧icon的可见性
     */
    public void setRightIconVisibility(boolean visible) {
        // Only the container's visibility changes; rightIconText and the RecyclerView margin stay
        // as they are, and the next updateRightIcon sets visibility from the text again.
        rightIconContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置tab最右侧红点
     *
     * @param visible  设置红点是否显示
     * @param redStyle 红点样式
     * @param redText  红点文字
     */
    public void setRedBadge(boolean visible, int redStyle, String redText) {
        rightIconRedView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // A null redText is passed on as an empty string, so setText never receives null.
        String text = redText == null ? "" : redText;
        rightIconRedView.setTextType(redStyle);
        rightIconRedView.setText(text);
    }

    public View createTab(String tabName, int currentTabIndex) {
        // A tab made here has a null subtitle.
        return createTabWithSubtitle(tabName, null, currentTabIndex);
    }

    public View createTabWithSubtitle(String tabName, String subTitle,
                                      int currentTabIndex) {
        ToolbarView tabView;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The same dimension is used as top and bottom margin, so a MATCH_PARENT tab is inset
        // equally from both edges.
        int padding = getResources().getDimensionPixelOffset(
                R.dimen.ui_common_navigate_tab_item_padding_vertical);
        layoutParams.topMargin = padding;
        layoutParams.bottomMargin = padding;

        // Two flags pick one of four item classes; for example, icons enabled with non-V1 style
        // gives TabItemWithIconView.
        if (!isIconEnabled()) {
            if (AppSessionManager.getInstance().isV1Style()) {
                tabView = new TabItemTextViewV1(getContext());
            } else {
                tabView = new TabItemTextView(getContext());
            }
        } else {
            if (AppSessionManager.getInstance().isV1Style()) {
                tabView = new TabItemWithIconViewV1(getContext());
            } else {
                tabView = new TabItemWithIconView(getContext());
            }

        }

        ((View) tabView).setLayoutParams(layoutParams);
        ((View) tabView).setTag(currentTabIndex);
        // Here the tab name goes to setTitle and the subtitle to setSubtitle, whereas
        // DtSimpleTabView passes the name to setSubtitle and the sub text to setHint.
        tabView.setTitle(tabName);
        tabView.setSubtitle(subTitle);
        tabView.setPadding2(getTabTextSize(), getTabIconSize());
        // The tab text is bold only when isValidTabSize returns true.
        tabView.setTypeface2(isValidTabSize() ? Typeface.DEFAULT_BOLD
                : Typeface.DEFAULT);
        // The shared text appearance resource is applied only for the non-V1 style.
        if (!AppSessionManager.getInstance().isV1Style()) {
            tabView.setTextAppearance(R.drawable._ui_private_tab_text_bg);
        }

        ((View) tabView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag set in createTabWithSubtitle must stay an Integer, because this cast and
                // the index passed to switchTo depend on it.
                DtScrollableTabView.this.switchTo((Integer) view.getTag());
            }
        });
        // The view comes back unattached; onItemsChanged adds it to the container.
        return ((View) tabView);
    }

    @Override
    public void setupViews() {
        // frameworkRoot, recyclerView, dividerView and the right-icon views come from the layout
        // getLayoutId returns.
        frameworkRoot = findViewById(R.id.fl_tab_scrollable_framework_root);
        recyclerView = (RecyclerView) findViewById(R.id.rv_framework);
        dividerView = findViewById(R.id.v_divider);
        // Passing this as the parent with attachToRoot false gives the content layout params
        // generated by this view without adding it as a child.
        indicatorContainer = (FrameLayout) LayoutInflater.from(getContext()).inflate(
                R.layout.ui_private_util_tab_scrollable_content_layout, this,
                false);
        // container and indicator are looked up inside indicatorContainer, not in this view.
        container = ((ViewGroup) indicatorContainer.findViewById(R.id.ll_content));
        this.indicator = indicatorContainer.findViewById(R.id.v_indicator);
        if (AppSessionManager.getInstance().isV1Style()) {
            this.indicator.setBackground(
                    getContext().getDrawable(R.drawable._ui_private_bg_tab_indicator_v1));
        }

        rightIconContainer = findViewById(R.id.ll_tab_right_icon_container);
        rightIcon = (DtIconFontTextView) findViewById(R.id.tab_right_icon);
        rightIconRedView = (DtRedView) findViewById(R.id.tab_right_icon_redview);
        // V1 sets a default background on frameworkRoot, the same view onPreLayout
        // paints, so an explicit tab colour set later replaces it.
        if (AppSessionManager.getInstance().isV1Style()) {
            frameworkRoot.setBackgroundColor(
                    ContextUtils.getColorLegacy(R.color.ui_common_fg_z1_color));
        }
    }

    @Override
    public void setTabSize(ImageInfo imageInfo) {
        int indicatorHeight = getResources().getDimensionPixelSize(
                R.dimen.ui_common_tab_indicator_height);
        int indicatorBottomMargin = getResources().getDimensionPixelSize(
                R.dimen.ui_common_tab_indicator_bottom_margin);
        int dividerHeight = getResources().getDimensionPixelSize(
                R.dimen.ui_common_tab_divider_height);
        // The container height is taken from imageInfo.getRotation().
        int height = imageInfo.getRotation();
        if (null != container) {
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.height = height;
                container.setLayoutParams(layoutParams);
            }
        }

        if (null != this.indicator) {
            ViewGroup.LayoutParams layoutParams = this.indicator.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                // Places the indicator above the container's bottom by its height plus margin; for
                // example height 120, indicator height 6 and bottom margin 4 give a top margin of
                // 110.
                lp.topMargin = height - indicatorHeight
                        - indicatorBottomMargin;
                this.indicator.setLayoutParams(lp);
            }
        }

        if (null != dividerView) {
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            // Margins are applied only when the view's params are FrameLayout params; otherwise
            // the view keeps its position.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
                // The divider sits on the bottom edge; height 120 with a divider height of 2 gives
                // a top margin of 118.
                lp.topMargin = height - dividerHeight;
                dividerView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void initContainer() {
        // Needs at least one tab in the container; with none, getChildAt(0) returns null. The
        // widths read here are 0 until the views are laid out.
        View indicator = getIndicator();
        indicator.setPivotX(0);
        indicator.setPivotY(0);

        // 以第一个Tab为基准居中放置指示器
        View tab = getContainer().getChildAt(0);
        int tabWidth = tab.getWidth();
        // For example, a tab at left 0 with width 100 and an indicator 20 wide gives left = 0 + 50
        // - 10 = 40.
        int left = tab.getLeft() + (int) (tabWidth / 2f)
                - (int) (indicator.getWidth() / 2f);
        updateIndicator(tabWidth, left);
    }

    /**
     * This needs the fields filled by setupViews; calling it earlier dereferences null views.
     */
    public final void updateRightIcon() {
        // TextUtils.isEmpty treats null and "" alike, so both hide the icon.
        if (TextUtils.isEmpty(rightIconText)) {
            rightIconContainer.setVisibility(View.GONE);

            // The cast requires the RecyclerView's parent to give it FrameLayout params.
            FrameLayout.LayoutParams viewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            if (null != viewLayoutParams) {
                viewLayoutParams.rightMargin = 0;
            }
            // Setting the params again makes the changed margin take effect on the next layout.
            recyclerView.setLayoutParams(viewLayoutParams);

            recyclerView.setHorizontalFadingEdgeEnabled(false);
        } else {
            rightIconContainer.setVisibility(View.VISIBLE);
            rightIcon.setText(rightIconText);
            FrameLayout.LayoutParams viewLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
            if (null != viewLayoutParams) {
                if (AppSessionManager.getInstance().isV1Style()) {
                    // The right margin reserves the icon's width, so the tabs end where the icon
                    // begins; V1 and non-V1 use different width dimensions.
                    viewLayoutParams.rightMargin = getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.ui_common_sub_tab_right_icon_width_v1);
                } else {
                    viewLayoutParams.rightMargin = getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.ui_common_sub_tab_right_icon_width);
                }

            }
            recyclerView.setLayoutParams(viewLayoutParams);

            recyclerView.setHorizontalFadingEdgeEnabled(true);
            // The fading edge shows that the tabs continue under the icon; its length comes from
            // the dp44 dimension.
            recyclerView.setFadingEdgeLength(getResources()
                    .getDimensionPixelOffset(R.dimen.dp44));
        }
    }

    @Override
    public int getLayoutId() {
        // Both layouts must provide every id setupViews looks up; a missing one leaves a null field
        // that later calls dereference.
        if (AppSessionManager.getInstance().isV1Style()) {
            return R.layout.ui_private_util_tab_scrollable_framework_layout_v1;
        } else {
            return R.layout.ui_private_util_tab_scrollable_framework_layout;
        }
    }

    @Override
    public void onPreLayout() {
        // A @ColorInt with alpha 0x80 or above is a negative int (opaque white 0xFFFFFFFF is -1),
        // so when the override is off only colours with alpha below 0x80 are painted here.
        if (!AppSessionManager.getInstance().isBackgroundOverrideEnabled() && tabBackgroundColor < 0) {
            return;
        }

        // This is the same view setupViews stored in frameworkRoot, looked up again by id.
        View root = findViewById(R.id.fl_tab_scrollable_framework_root);
        root.setBackgroundColor(tabBackgroundColor);
    }
}
