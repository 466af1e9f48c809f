/*
 * Builds the Extension page's tab bar as a horizontal row: a 244dp group of overlapping tab items,
 * a flexible spacer and a 62dp search button. The tab group and the search button each have an
 * ExtensionFloatingSurfaceView behind them that reaches past their bounds. Clicks only report
 * through the onTabSelected and onSearchClick callbacks, and the visible selection changes only
 * when select$app_openClawDebug is called. refreshTheme re-reads every colour from resources,
 * setBackdropSource hands one source to all surfaces, and onMeasure limits the row to 600dp.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import unnamed.ExtensionTabResources;
import kotlin.jvm.functions.Function0;
import unnamed.LayoutFactory;
import android.annotation.NonNull;
import unnamed.SolidRoundedDrawable;
import unnamed.ThemeRefreshable;
import kotlin.Unit;
/**
 * Tab bar of the Extension page: three tabs followed by a search button.
 */
public final class ExtensionTabBarView extends LinearLayout implements ThemeRefreshable {
    /**
     * Called with the clicked tab, but only when that tab is not already selected.
     */
    @NonNull
    public final Function1<ExtensionTab, Unit> onTabSelected;
    @NonNull
    public final Function0<Unit> onSearchClick;
    @NonNull
    public final List<ExtensionFloatingSurfaceView> surfaces;
    @NonNull
    public final SearchButton searchButton;
    @NonNull
    public final LinearLayout tabRow;
    /**
     * A LinkedHashMap filled in enum declaration order, so iterating its values follows the
     * on-screen order.
     */
    @NonNull
    public final Map<ExtensionTab, TabItem> tabItems;

    public ExtensionTabBarView(@NonNull Context context, @NonNull ExtensionTab initialTab,
            @NonNull Function1<? super ExtensionTab, Unit> onTabSelected,
            @NonNull Function0<Unit> onSearchClick) {
        super(context);
        this.onTabSelected = (Function1<ExtensionTab, Unit>) onTabSelected;
        this.onSearchClick = onSearchClick;
        // surfaces must exist before searchButton is built, because the SearchButton constructor
        // calls addSurface, which adds to this list.
        surfaces = new ArrayList<>();
        searchButton = new SearchButton();
        tabRow = new LinearLayout(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Clipping is turned off here and on the inner containers because each surface sits 40dp
        // outside its container and must draw past the bar's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        int minCapacity = 16;
        setPadding(0, dp(16), 0, dp(8));
        setBackground(createBackground());
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabRow.setClipChildren(false);
        tabRow.setClipToPadding(false);
        tabRow.setPadding(dp(20), 0, dp(20), 0);
        LinearLayout tabGroup = LayoutFactory.createLayout(context, 0);
        tabGroup.setPadding(dp(4), dp(4), dp(4), dp(4));
        tabGroup.setBackground(null);
        // One TabItem per enum constant, in declaration order.
        ExtensionTab[] tabs = ExtensionTab.values();
        ArrayList<TabItem> items = new ArrayList<>(tabs.length);
        for (ExtensionTab tab : tabs) {
            items.add(new TabItem(tab));
        }
        // The map capacity is floored at 16; with three tabs the floor applies.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(items, 10));
        int mapSize = capacity >= 16 ? capacity : minCapacity;
        Map<ExtensionTab, TabItem> map = new LinkedHashMap<>(mapSize);
        Iterator<TabItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            TabItem item = iterator.next();
            map.put(item.tab, item);
        }
        this.tabItems = map;
        Iterator<TabItem> itemIterator = items.iterator();
        int index = 0;
        while (itemIterator.hasNext()) {
            TabItem item = itemIterator.next();
            int nextIndex = index + 1;
            // Guards the running index against int overflow before it is used to decide margins.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Each tab is 84x54dp, and every tab after the first starts 8dp early so it overlaps
            // its neighbour. That gives 3*84 - 2*8 = 236dp; adding 4dp group padding on each side
            // gives the 244dp frame width, and 54 + 4 + 4 gives its 62dp height.
            ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dp(84), dp(54));
            if (index > 0) {
                params.setMarginStart(-dp(8));
            }
            tabGroup.addView(item, params);
            index = nextIndex;
        }
        FrameLayout tabGroupFrame = new FrameLayout(context);
        tabGroupFrame.setClipChildren(false);
        tabGroupFrame.setClipToPadding(false);
        // The surface is added before the tab group so it draws beneath it. For width 244 it
        // measures 324x142dp.
        addSurface(tabGroupFrame, 244);
        tabGroupFrame.addView(tabGroup, new FrameLayout.LayoutParams(dp(244), dp(62)));
        tabRow.addView(tabGroupFrame, new LinearLayout.LayoutParams(dp(244), dp(62)));
        // A zero-width spacer with weight 1 takes all leftover width, pushing the search button to
        // the end of the row.
        tabRow.addView(new View(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
        tabRow.addView(searchButton, new LinearLayout.LayoutParams(dp(62), dp(62)));
        addView(tabRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Colours are applied first; select then sets each tab's icon and background for
        // initialTab.
        refreshTheme();
        select$app_openClawDebug(initialTab);
    }

    /**
     * Converts dp to pixels, rounding half up: at density 1.5, dp(27) is 40.5 + 0.5, truncated to
     * 41. Negative offsets elsewhere negate the rounded value, so -dp(8) mirrors dp(8).
     */
    private final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Rebuilds the bar background and re-applies tab and icon colours so changed theme resources
     * take effect. Surfaces are only invalidated so they redraw.
     */
    @Override
    public void refreshTheme() {
        setBackground(createBackground());
        for (TabItem item : tabItems.values()) {
            item.refreshColors$app_openClawDebug();
        }
        searchButton.applyColor();
        for (ExtensionFloatingSurfaceView surface : surfaces) {
            surface.invalidate();
        }
    }

    /**
     * Adds a floating glass surface behind the given container, 40dp larger on each side.
     */
    public final void addSurface(FrameLayout container, int width) {
        // Each surface is registered in surfaces so refreshTheme and setBackdropSource reach it.
        // Its height is fixed at 142dp, a 62dp container plus 40dp above and below, whatever the
        // container's real height.
        ExtensionFloatingSurfaceView surface = new ExtensionFloatingSurfaceView(getContext(), null, 2, null);
        surfaces.add(surface);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dp(width + 80), dp(142));
        params.leftMargin = -dp(40);
        params.topMargin = -dp(40);
        container.addView(surface, params);
    }

    /**
     * Exactly the item whose tab equals the argument becomes active, and all others are
     * deactivated. Each call also rebuilds every item's icon and background.
     */
    public final void select$app_openClawDebug(@NonNull ExtensionTab tab) {
        for (TabItem item : this.tabItems.values()) {
            item.setActive$app_openClawDebug(item.tab == tab);
        }
    }

    /**
     * Returns a new drawable on each call so the colour is resolved against the current theme.
     */
    public final Drawable createBackground() {
        return new SolidRoundedDrawable(getContext().getColor(R.color.qw_bg_normal));
    }

    /**
     * Caps the tab row width at 600dp.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: dp(600) is 1200px, so a 2000px spec gives a 1200px row, centred by
        // the bar's horizontal gravity. On a 1080px spec the row takes all 1080px.
        int width = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), dp(600));
        ViewGroup.LayoutParams layoutParams = tabRow.getLayoutParams();
        // The layout params are replaced only on a change, since setLayoutParams requests a new
        // layout. They are set before super.onMeasure so the row is measured at the capped width.
        if (layoutParams.width != width) {
            layoutParams.width = width;
            tabRow.setLayoutParams(layoutParams);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The same source goes to every surface, the one behind the tab group and the one behind the
     * search button alike.
     */
    public final void setBackdropSource(@NonNull View source) {
        for (ExtensionFloatingSurfaceView surface : surfaces) {
            surface.setBackdropSource(source);
        }
    }

    /**
     * Round 62dp search control. Its surface is added before the icon, so the icon draws on top of
     * it.
     */
    public final class SearchButton extends FrameLayout {
        @NonNull
        public final AppCompatImageView icon = new AppCompatImageView(getContext());

        public SearchButton() {
            super(ExtensionTabBarView.this.getContext());
            setClickable(true);
            setFocusable(true);
            setContentDescription(getContext().getString(R.string.extension_search));
            setOnClickListener(new ExtensionTabBarView$SearchButton$SearchClickListener(ExtensionTabBarView.this));
            setClipChildren(false);
            setClipToPadding(false);
            addSurface(this, 62);
            // Centres the icon in the 62dp button.
            addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
            icon.setImageDrawable(QWSvgDrawable.create(getContext(), QWDesignAsset.QW_ICON_EXTENSION_SEARCH));
            applyColor();
        }

        /**
         * Tints the icon with the primary label colour; refreshTheme calls this again after a
         * theme change.
         */
        public final void applyColor() {
            icon.setColorFilter(getContext().getColor(R.color.qwdt_color_labels_base_primary));
        }
    }

    /**
     * One tab: an icon above a label. Clicks on it are ignored while it is selected.
     */
    public final class TabItem extends FrameLayout {
        @NonNull
        public final ExtensionTab tab;
        @NonNull
        public final AppCompatImageView icon;
        @NonNull
        public final TextView label;

        public TabItem(@NonNull ExtensionTab tab) {
            super(ExtensionTabBarView.this.getContext());
            this.tab = tab;
            this.icon = new AppCompatImageView(getContext());
            this.label = new TextView(getContext());
            setClickable(true);
            setFocusable(true);
            String title = getContext().getString(ExtensionTabResources.labelRes(tab));
            setContentDescription(title);
            // The selection does not change here; whoever handles onTabSelected must call
            // select$app_openClawDebug for the highlight to move.
            setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (!TabItem.this.isSelected()) {
                        onTabSelected.invoke(TabItem.this.tab);
                    }
                }
            });
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.setPadding(0, dp(6), 0, dp(7));
            column.addView(this.icon, new LinearLayout.LayoutParams(dp(24), dp(24)));
            // The weighted spacer pushes the 14dp label to the bottom of the column, leaving the
            // icon 6dp from the top and the label 7dp from the bottom.
            column.addView(new View(column.getContext()), new LinearLayout.LayoutParams(1, 0, 1.0F));
            column.addView(this.label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(14)));
            addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.label.setText(title);
            // In sp, so the label follows the user's font scale.
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
            this.label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            this.label.setGravity(Gravity.CENTER);
            // Without the extra font padding, the 10sp text fits more tightly inside the fixed
            // 14dp label height.
            this.label.setIncludeFontPadding(false);
            refreshColors$app_openClawDebug();
        }

        @NonNull
        public final ExtensionTab getTab() {
            return tab;
        }

        /**
         * Selected items get a rounded card background.
         */
        public final void updateBackground() {
            GradientDrawable drawable;
            if (isSelected()) {
                drawable = new GradientDrawable();
                drawable.setColor(getContext().getColor(R.color.qwdt_color_backgrounds_card_secondary));
                // A 27dp radius on the 54dp-tall item makes both ends fully round.
                drawable.setCornerRadius(dp(27));
            } else {
                // Unselected items have no background at all.
                drawable = null;
            }
            setBackground(drawable);
        }

        /**
         * Label and icon share the primary label colour in every state; the selected state shows
         * only through the icon asset and the background.
         */
        public final void refreshColors$app_openClawDebug() {
            int color = getContext().getColor(R.color.qwdt_color_labels_base_primary);
            label.setTextColor(color);
            icon.setColorFilter(color);
            updateBackground();
        }

        public final void setActive$app_openClawDebug(boolean active) {
            // setSelected must come first, because refreshColors ends in updateBackground, which
            // reads isSelected. The click handler also reads the same flag.
            setSelected(active);
            // The icon asset depends on whether the tab is active, so it is reloaded on every
            // change.
            icon.setImageDrawable(QWSvgDrawable.create(getContext(), ExtensionTabResources.iconAsset(tab, active)));
            refreshColors$app_openClawDebug();
        }
    }
}
