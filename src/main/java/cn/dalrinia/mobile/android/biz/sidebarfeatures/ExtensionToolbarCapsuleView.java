/*
 * Builds a rounded horizontal toolbar with one text tab per ExtensionTab value inside a horizontal
 * scroller, followed by a square search button. A tab click is passed to the onTabSelected
 * callback through the tab listeners, while selectTab sets the selected flags, repaints the tab
 * backgrounds and updates the search button's spoken description. Measuring gives the scroller
 * whatever width is left after the search button. The pendingScroll and lastWidth fields carry
 * state from selection, configuration changes and resizing into onLayout, which then scrolls the
 * selected tab into view once per change.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset;
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

import unnamed.ExtensionTabResources;
import unnamed.LayoutFactory;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ThemeRefreshable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@SourceDebugExtension("SMAP\nExtensionToolbarCapsuleView.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ExtensionToolbarCapsuleView.kt\ncn/dalrinia/mobile/android/biz/sidebarfeatures/ExtensionToolbarCapsuleView\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 4 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 5 _Maps.kt\nkotlin/collections/MapsKt___MapsKt\n*L\n1#1,143:1\n1#2:144\n9496#3,2:145\n9646#3,4:147\n1855#4,2:151\n288#4,2:157\n288#4,2:159\n1855#4,2:161\n215#5,2:153\n215#5,2:155\n*S KotlinDebug\n*F\n+ 1 ExtensionToolbarCapsuleView.kt\ncn/dalrinia/mobile/android/biz/sidebarfeatures/ExtensionToolbarCapsuleView\n*L\n38#1:145,2\n38#1:147,4\n56#1:151,2\n96#1:157,2\n115#1:159,2\n127#1:161,2\n70#1:153,2\n85#1:155,2\n*E\n")
public final class ExtensionToolbarCapsuleView extends LinearLayout implements ThemeRefreshable {
    /**
     * Receives the tab whose view was clicked while not selected; the tab listeners read it
     * through the static accessor below.
     */
    @NonNull
    public final Function1<ExtensionTab, Unit> onTabSelected;
    @NonNull
    public final LinearLayout tabContainer;
    @NonNull
    public final HorizontalScrollView scrollView;
    @NonNull
    public final AppCompatImageButton searchButton;
    /**
     * Insertion-ordered map from every ExtensionTab value to its label view; its order is the
     * left-to-right tab order, and the selected flag on these views is the only record of the
     * current tab.
     */
    @NonNull
    public final Map<ExtensionTab, TextView> tabViews;
    /**
     * Set initially, on selection and on configuration change so that the next onLayout scrolls
     * the selected tab into view even when the width is unchanged; onLayout clears it.
     */
    public boolean pendingScroll;
    /**
     * Scroller width seen at the previous layout; a different width also triggers the scroll
     * check, for example after the scroller is resized.
     */
    public int lastWidth;

    @SuppressWarnings("unchecked")
    public ExtensionToolbarCapsuleView(@NonNull Context context,
            @NonNull Function1<? super ExtensionTab, Unit> onTabSelected,
            @NonNull Function0<Unit> onSearch) {
        super(context);
        this.onTabSelected = (Function1<ExtensionTab, Unit>) onTabSelected;
        tabContainer = LayoutFactory.createLayout(context, 0);
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        // With the scrollbar and overscroll effects off, the strip scrolls without extra visual
        // decoration.
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroller.addView(tabContainer);
        this.scrollView = scroller;
        searchButton = new AppCompatImageButton(context);
        pendingScroll = true;
        ExtensionTab[] tabs = ExtensionTab.values();
        int capacity;
        // mapCapacity sizes the map for all tab values without rehashing, and anything under 16 is
        // raised to 16; for instance 3 tabs give 4, which becomes 16.
        Map<ExtensionTab, TextView> map = new LinkedHashMap<>((capacity = MapsKt.mapCapacity(tabs.length)) < 16 ? 16 : capacity);
        for (ExtensionTab tab : tabs) {
            TextView tabView = new TextView(context);
            tabView.setText(context.getString(ExtensionTabResources.labelRes(tab)));
            // The content description copies the label so that accessibility services announce the
            // tab's name.
            tabView.setContentDescription(tabView.getText());
            tabView.setTextAppearance(R.style.TextAppearance_DalriNia_BaseMedium);
            tabView.setGravity(Gravity.CENTER);
            tabView.setIncludeFontPadding(false);
            tabView.setSingleLine(true);
            // 12dp of side padding and a 48dp minimum width give even a short label a touch target
            // of at least 48dp.
            tabView.setPadding(toPx(12), 0, toPx(12), 0);
            tabView.setMinimumWidth(toPx(48));
            tabView.setFocusable(true);
            tabView.setOnClickListener(new ExtensionToolbarCapsuleView$TabClickListener(tabView, this, tab));
            map.put(tab, tabView);
        }
        tabViews = map;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Tabs are added in map order, which is ExtensionTab declaration order, each as wide as
        // its text and 48dp high.
        for (TextView tabView : tabViews.values()) {
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, toPx(48)));
        }
        // A width of 0 is only a starting value, because onMeasure rewrites the scroller's layout
        // width on every pass.
        addView(this.scrollView, new LinearLayout.LayoutParams(0, toPx(48)));
        searchButton.setImageDrawable(QWSvgDrawable.create(context, QWDesignAsset.QW_ICON_EXTENSION_SEARCH));
        // 14dp of padding on each side of a 48dp button leaves a 20dp area for the icon.
        searchButton.setPadding(toPx(14), toPx(14), toPx(14), toPx(14));
        searchButton.setContentDescription(context.getString(R.string.extension_search));
        searchButton.setOnClickListener(new ExtensionToolbarCapsuleView$SearchClickListener(onSearch));
        searchButton.setFocusable(true);
        addView(searchButton, new LinearLayout.LayoutParams(toPx(48), toPx(48)));
        // Runs last because it reads tabViews and searchButton, which must already exist.
        refreshTheme();
    }

    public static final Function1 access$getOnTabSelected$p(ExtensionToolbarCapsuleView view) {
        return view.onTabSelected;
    }

    /**
     * Disabling also dims the button to 40% opacity; a disabled view does not perform clicks, so
     * onSearch is not called.
     */
    public final void setSearchAvailable(boolean available) {
        searchButton.setEnabled(available);
        searchButton.setAlpha(available ? 1.0F : 0.4F);
    }

    /**
     * Returns early when the requested tab is already selected, so repeated calls skip the repaint
     * and relayout.
     */
    public final void selectTab(@NonNull ExtensionTab tab) {
        TextView current = tabViews.get(tab);
        if (current != null && current.isSelected()) {
            return;
        }
        // Clears every other tab while selecting the requested one, which leaves exactly one view
        // with the selected flag.
        for (Map.Entry<ExtensionTab, TextView> entry : tabViews.entrySet()) {
            ExtensionTab key = entry.getKey();
            entry.getValue().setSelected(key == tab);
        }
        // Order matters: the description and theme read the new selected flags, and pendingScroll
        // must be set before requestLayout so that the following onLayout scrolls the new tab into
        // view.
        updateSearchDescription();
        pendingScroll = true;
        refreshTheme();
        requestLayout();
    }

    @Override
    public void refreshTheme() {
        // Drawables are rebuilt on each call so that a theme change picks up the current color
        // resource values.
        setBackground(createCapsuleBackground(R.color.qw_dialog_surface));
        for (TextView tabView : tabViews.values()) {
            tabView.setTextColor(getContext().getColor(R.color.qw_text_primary));
            GradientDrawable background = null;
            // Only the selected tab gets a filled capsule; the others get a null background, which
            // removes a highlight left from an earlier selection.
            if (tabView.isSelected()) {
                background = createCapsuleBackground(R.color.qw_card_z0);
            }
            tabView.setBackground(background);
        }
        searchButton.setBackground(null);
        searchButton.setImageTintList(ColorStateList.valueOf(getContext().getColor(R.color.qw_text_primary)));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (Map.Entry<ExtensionTab, TextView> entry : tabViews.entrySet()) {
            ExtensionTab key = entry.getKey();
            TextView value = entry.getValue();
            // Labels and descriptions are reloaded from resources so that a locale change shows
            // up; widths may change as well, hence the forced scroll check.
            value.setText(getContext().getString(ExtensionTabResources.labelRes(key)));
            value.setContentDescription(value.getText());
        }
        updateSearchDescription();
        pendingScroll = true;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tabs are measured with unlimited width and an exact 48dp height to learn their natural
        // total width.
        tabContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(toPx(48), View.MeasureSpec.EXACTLY));
        // Tabs plus the square search button, bounded by the parent's constraint.
        int width = View.resolveSize(tabContainer.getMeasuredWidth() + toPx(48), widthMeasureSpec);
        ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
        // Example at density 2: the button is 96px, so tabs needing 500px under an at-most 400px
        // spec give width 400, and the scroller gets 304px and scrolls.
        int scrollWidth = width - toPx(48);
        // Clamped at 0 so that a parent narrower than the button cannot produce a negative width.
        layoutParams.width = scrollWidth >= 0 ? scrollWidth : 0;
        // The toolbar is measured at exactly the resolved width, so LinearLayout gives the
        // scroller the width just written into its params.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag and width are updated before any scrolling, so each change leads to a single
        // scroll check.
        boolean shouldScroll = pendingScroll || lastWidth != scrollView.getWidth();
        pendingScroll = false;
        lastWidth = scrollView.getWidth();
        if (shouldScroll) {
            TextView selected = findSelectedTab();
            // With no tab selected, for example before the first selectTab call, the pending
            // request is dropped.
            if (selected == null) {
                return;
            }
            // Bring the selected tab fully into the visible scroll range.
            int scrollX = scrollView.getScrollX();
            if (selected.getLeft() < scrollX) {
                scrollView.scrollTo(selected.getLeft(), 0);
                return;
            }
            // A tab hidden past the right edge is scrolled so that its right edge aligns with the
            // scroller's: width 300 at scrollX 0 with a tab spanning 280 to 380 scrolls to 80.
            if (selected.getRight() > scrollView.getWidth() + scrollX) {
                scrollView.scrollTo(selected.getRight() - scrollView.getWidth(), 0);
            }
        }
    }

    private final int toPx(int dp) {
        // Rounds to the nearest pixel: at density 2.625, 12dp is 31.5 + 0.5, which becomes 32, and
        // 48dp is 126.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    public final GradientDrawable createCapsuleBackground(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getContext().getColor(colorRes));
        // The 24dp radius is half the 48dp height, which turns the shape into a pill.
        drawable.setCornerRadius(toPx(24));
        return drawable;
    }

    public final void updateSearchDescription() {
        TextView selected = findSelectedTab();
        // Joins the search label and the selected tab's label with a full-width comma and no
        // truncation; when no tab is selected, listOfNotNull drops the null, so only the search
        // label remains.
        searchButton.setContentDescription(CollectionsKt.joinToString((Iterable) CollectionsKt.listOfNotNull(new CharSequence[]{getContext()
                .getString(R.string.extension_search), selected != null ? selected.getText() : null}), "\uff0c", "", "",
                -1, "...", null));
    }

    /**
     * Returns the first view with the selected flag in tab order, or null when no tab has been
     * selected yet.
     */
    private TextView findSelectedTab() {
        for (TextView tabView : tabViews.values()) {
            if (tabView.isSelected()) {
                return tabView;
            }
        }
        return null;
    }
}
