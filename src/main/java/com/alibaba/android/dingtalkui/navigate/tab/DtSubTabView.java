/*
 * Builds a horizontal row of second-level tabs whose look depends on a theme read from XML and on
 * the global AppSessionManager.isV1Style() switch. The constructors turn the theme into themeStyle
 * and colorTheme and, in V1 style, pick selectedTabSize and apply it through setTabSize. buildTabs
 * clears the container and adds one item per title from createTabItemView, tagging each with its
 * index so a click calls selectTab. setTabSize sizes the content row and places the indicator and
 * divider from the chosen size's height.
 */
package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabFilterLargeSize;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabLargeSize;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabMediumSize;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabTextLargeSize;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabTextMediumSize;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabTextTheme;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabThemeFilter;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabThemeRoundBlack;
import com.alibaba.android.dingtalkui.navigate.tab.style.SubTabThemeRoundBlue;
import com.alibaba.android.dingtalkui.navigate.tab.style.TabMediumSize;
import com.alibaba.android.dingtalkui.utils.ContextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppSessionManager;
import unnamed.ImageInfo;
import unnamed.SubTabAdapter;
import unnamed.SubTabTheme;
import unnamed.ToolbarView;

/**
 * 二级 TabView
 *
 */
public class DtSubTabView extends AbstractScrollableTabView {
    public static final String TAG = "SubTabView";

    /**
     * THEME = 0 黑色背景圆边圆角, 默认推荐使用
     */
    public static final int THEME_ROUND_BLACK = 0;
    /**
     * THEME = 1 深蓝背景圆边圆角
     */
    public static final int THEME_ROUND_BLUE = 1;
    /**
     * THEME = 2 文字
     */
    public static final int THEME_TEXT = 2;
    /**
     * THEME = 3 筛选类二级选项卡
     */
    public static final int THEME_FILTER = 3;

    /**
     * Lint-only check that themeStyle and the factory parameters hold one of the four constants;
     * with SOURCE retention nothing is kept at runtime, so any XML integer still reaches
     * createTheme.
     */
    @IntDef({THEME_ROUND_BLACK, THEME_ROUND_BLUE, THEME_TEXT, THEME_FILTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeValue {
    }

    /**
     * recyclerView and dividerView come from this view's own layout, while contentView and
     * indicatorView come from contentLayout. contentLayout is inflated with attachToRoot false, so
     * it is not added here; buildTabs hands it to SubTabAdapter.
     */
    @Override
    public void initViews() {
        defaultTabSize = new TabMediumSize();
        selectedTabSize = new TabMediumSize();

        recyclerView = findViewById(R.id.rv_framework);
        dividerView = findViewById(R.id.v_divider);
        contentLayout = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ui_private_util_sub_tab_content_layout, this, false);
        contentView = contentLayout.findViewById(R.id.ll_content);
        indicatorView = contentLayout.findViewById(R.id.v_indicator);

        if (AppSessionManager.getInstance().isV1Style()) {
            findViewById(R.id.fl_container).setBackgroundColor(ContextUtils.getColorLegacy(R.color.ui_common_fg_z1_color));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_private_util_sub_tab_framework_layout;
    }

    /**
     * 主题 - 默认 THEME_ROUND_BLACK
     */
    @ThemeValue
    public int themeStyle = THEME_ROUND_BLACK;

    /**
     * Size set used outside V1 style: its width and height go to each item's setPadding2 as text
     * and icon size, and setTabSize uses getRotation as the row height.
     */
    public ImageInfo defaultTabSize = new TabMediumSize();
    /**
     * Replaced by createTheme(themeStyle) in initAttributes; its colors and background resources
     * are read only in V1 style.
     */
    public SubTabTheme colorTheme = new SubTabThemeRoundBlack();

    /**
     * The filter theme gets the filter large size whatever tabMode is. Otherwise tabMode 0 picks a
     * large size and any other value a medium one, e.g. (THEME_TEXT, 0) gives SubTabTextLargeSize
     * and (THEME_ROUND_BLUE, 1) gives SubTabMediumSize.
     */
    public static ImageInfo createTabSize(@ThemeValue int themeStyle, int tabMode) {
        if (themeStyle == THEME_FILTER) {
            return new SubTabFilterLargeSize();
        }

        if (themeStyle == THEME_TEXT) {
            switch (tabMode) {
                case 0:
                    return new SubTabTextLargeSize();
                default:
                    return new SubTabTextMediumSize();
            }
        }
        switch (tabMode) {
            case 0:
                return new SubTabLargeSize();
            default:
                return new SubTabMediumSize();
        }
    }

    /**
     * Any value outside the four constants, such as an unexpected XML integer, falls back to round
     * black, the same as the default.
     */
    public static SubTabTheme createTheme(@ThemeValue int themeStyle) {
        switch (themeStyle) {
            case DtSubTabView.THEME_TEXT:
                return new SubTabTextTheme();
            case DtSubTabView.THEME_ROUND_BLUE:
                return new SubTabThemeRoundBlue();
            case DtSubTabView.THEME_ROUND_BLACK:
                return new SubTabThemeRoundBlack();
            case DtSubTabView.THEME_FILTER:
                return new SubTabThemeFilter();
            default:
                return new SubTabThemeRoundBlack();
        }
    }

    public DtSubTabView(Context context) {
        super(context);
        // With null attrs no attribute is found, so the theme falls back to THEME_ROUND_BLACK.
        initAttributes(context, null);
    }

    public DtSubTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DtSubTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Reads sub_tab_theme once and recycles the TypedArray straight away, because it is a pooled
     * object that must not be kept; colorTheme is then derived from themeStyle.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DtSubTabView);
        themeStyle = typedArray.getInt(R.styleable.DtSubTabView_sub_tab_theme, THEME_ROUND_BLACK);
        typedArray.recycle();

        colorTheme = createTheme(themeStyle);
        // Only V1 style derives selectedTabSize here, from the theme and whatever tabMode holds at
        // this point, and applies it at once.
        if (AppSessionManager.getInstance().isV1Style()) {
            selectedTabSize = createTabSize(themeStyle, tabMode);
            setTabSize(selectedTabSize);
        }
    }

    public View createTabItem(String title, int position) {
        return createIconTabItem(title, null, position);
    }

    public View createIconTabItem(String title, String icon, int position) {
        return createTabItemView(title, icon, position, null);
    }


    /**
     * Picks the item class from the V1 switch and isIconTab(), then sets margins, padding, sizes,
     * themed colors and background, and the position tag read by the click listener.
     */
    public View createTabItemView(String title, final String icon, final int position, String subText) {
        final LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // e.g. V1 style with tabMode 0 gives dp12, while tabMode 1 or non-V1 style gives dp10.
        int verticalMargin = (AppSessionManager.getInstance().isV1Style() &&
                (tabMode != 1)) ?
                getResources().getDimensionPixelOffset(R.dimen.dp12) :
                getResources().getDimensionPixelOffset(R.dimen.dp10);
        int gapMargin = (AppSessionManager.getInstance().isV1Style()) ?
                getResources().getDimensionPixelOffset(R.dimen.ui_common_sub_tab_item_padding_horizontal_v1) :
                getResources().getDimensionPixelOffset(R.dimen.ui_common_sub_tab_item_padding_horizontal);


        itemLayoutParams.setMargins(gapMargin, verticalMargin, gapMargin, verticalMargin);
        View container;
        ToolbarView subTabItemInterface;
        if (AppSessionManager.getInstance().isV1Style()) {
            // Icon tabs get the icon string through setTitle and the secondary text through
            // setHint; plain V1 text items get neither.
            if (isIconTab()) {
                TabItemWithIconViewV1 tabItemWithIconView = new TabItemWithIconViewV1(getContext());
                subTabItemInterface = tabItemWithIconView;
                container = tabItemWithIconView;
                tabItemWithIconView.setTitle(icon);
                tabItemWithIconView.setHint(subText);
            } else {
                TabItemTextViewV1 tabItemTextView = new TabItemTextViewV1(getContext());
                subTabItemInterface = tabItemTextView;
                container = tabItemTextView;
            }
        } else {
            TabItemTextView tabItemTextView = new TabItemTextView(getContext());
            subTabItemInterface = tabItemTextView;
            container = tabItemTextView;
        }
        container.setLayoutParams(itemLayoutParams);

        subTabItemInterface.setSubtitle(title);
        // Must stay an Integer: the click listener casts it back and passes it to selectTab.
        container.setTag(position);

        // In the item classes, width becomes the pixel text size and height the icon size.
        if (AppSessionManager.getInstance().isV1Style()) {
            subTabItemInterface.setPadding2(selectedTabSize.getWidth(), selectedTabSize.getHeight());
        } else {
            subTabItemInterface.setPadding2(defaultTabSize.getWidth(), defaultTabSize.getHeight());
        }

        // dp10 in V1 style with tabMode other than 1, else dp8; the THEME_TEXT check below forces
        // dp3 in V1 style whatever tabMode is.
        int paddingHorizontal = (AppSessionManager.getInstance().isV1Style() &&
                (tabMode != 1)) ?
                getResources().getDimensionPixelOffset(R.dimen.dp10) :
                getResources().getDimensionPixelOffset(R.dimen.dp8);
        if (AppSessionManager.getInstance().isV1Style() && themeStyle == THEME_TEXT) {
            paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.dp3);
        }
        container.setPadding(paddingHorizontal, container.getPaddingTop(), paddingHorizontal, container.getPaddingBottom());

        if (AppSessionManager.getInstance().isV1Style()) {
            ViewCompat.setBackground(container, getContext().getDrawable(colorTheme.getDefaultBackgroundRes()));
            // Passes the selected and default background resources; TabItemTextViewV1 shows the
            // selected one in hide() and the default one in reset().
            subTabItemInterface.setMargins(colorTheme.getSelectedBackgroundRes(), colorTheme.getDefaultBackgroundRes());
            // In each list the pressed entry is checked first and the empty state set matches
            // every other state, so entry order matters. This first list uses the pressed color in
            // both cases; the second uses the normal color while pressed and the selected color
            // otherwise.
            ColorStateList defaultColor = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{getResources().getColor(colorTheme.getPressedColorRes()), getResources().getColor(colorTheme.getPressedColorRes())});

            ColorStateList selectedColor = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{getResources().getColor(colorTheme.getNormalColorRes()), getResources().getColor(colorTheme.getSelectedColorRes())});

            subTabItemInterface.setTextColors(defaultColor, selectedColor);
            // For TabItemTextViewV1, reset applies the second list and the default background set
            // just above.
            subTabItemInterface.reset();
        } else {
            // Outside V1 style every item shares one fixed background drawable and colorTheme is
            // not used.
            ViewCompat.setBackground(container, getContext().getDrawable(R.drawable._ui_private_sub_tab_text_bg));
        }

        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(((Integer) v.getTag()));
            }
        });

        return container;
    }

    /**
     * In V1 style null titles are skipped and tags are compacted: titles {"A", null, "C"} give two
     * items tagged 0 and 1. Tapping "C" calls selectTab(1), though its icon and secondary text are
     * read with the original position 2.
     */
    @Override
    public void buildTabs() {
        // Clears earlier items so repeated calls do not append duplicates.
        getContainer().removeAllViews();
        View tabView;
        if (AppSessionManager.getInstance().isV1Style()) {
            int index = 0;
            for (int position = 0; position < tabTitles.length; position++) {
                final String title = tabTitles[position];
                if (title == null) {
                    continue;
                }
                final String iconContent = getIcon(position);
                final String subText = getSubText(position);
                tabView = createTabItemView(title, iconContent, index, subText);
                getContainer().addView(tabView);
                index++;
            }
        } else {
            // Here null titles are not skipped and each tag equals the array position.
            int position = 0;
            for (String title : tabTitles) {
                tabView = createTabItem(title, position);
                getContainer().addView(tabView);
                position++;
            }
        }

        // Hands contentLayout to SubTabAdapter on a horizontal, non-reversed LinearLayoutManager,
        // with item animations switched off.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new SubTabAdapter(contentLayout));
        recyclerView.setItemAnimator(null);
    }

    /**
     * Sub tabs hide the indicator whenever one exists.
     */
    @Override
    public void setupIndicator() {
        View indicatorView = getIndicator();
        if (null != indicatorView) {
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * The height comes from defaultTabSize, or from selectedTabSize in V1 style. E.g. height 88,
     * indicator height 6 and bottom margin 4 put the indicator at top margin 78, and divider
     * height 1 puts the divider at 87, so both end at the row's bottom edge.
     */
    @Override
    public void setTabSize(ImageInfo tabSize) {
        int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.ui_common_tab_indicator_height);
        int indicatorBottomMargin = getResources().getDimensionPixelSize(R.dimen.ui_common_tab_indicator_bottom_margin);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.ui_common_tab_divider_height);
        //旧版本需求
        int height = defaultTabSize.getRotation();
        if (AppSessionManager.getInstance().isV1Style()) {
            //新版本使用
            height = selectedTabSize.getRotation();
        }

        if (null != contentView) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
                contentView.setLayoutParams(layoutParams);
            }
            if (AppSessionManager.getInstance().isV1Style()) {
                int paddingH =
                        getResources().getDimensionPixelSize(R.dimen.ui_common_sub_tab_content_padding_horizontal_v1);
                contentView.setPadding(paddingH, contentView.getPaddingTop(), paddingH, contentView.getPaddingBottom());
            }
        }

        if (null != indicatorView) {
            ViewGroup.LayoutParams layoutParams = indicatorView.getLayoutParams();
            // Only FrameLayout params carry the top margin used here; other param types are left
            // as they are.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = height - indicatorHeight - indicatorBottomMargin;
                indicatorView.setLayoutParams(layoutParams);
            }
        }

        if (null != dividerView) {
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams).topMargin = height - dividerHeight;
                dividerView.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * The early return needs both a false isBackgroundAlwaysApplied() and a negative color. Since
     * backgroundColor is an ARGB int, any alpha of 0x80 or more is negative (opaque white is -1),
     * so such colors are applied only when that flag is true.
     */
    @Override
    public void applyBackgroundColor() {
        if (!AppSessionManager.getInstance().isBackgroundAlwaysApplied() && backgroundColor < 0) {
            return;
        }

        findViewById(R.id.fl_container).setBackgroundColor(backgroundColor);
    }
}
