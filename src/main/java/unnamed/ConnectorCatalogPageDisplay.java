/*
 * Immutable display state for a catalog tab: the tab it shows, an optional selected category, a
 * phase, the connector groups and two paging flags. It follows the Kotlin data class form, so a
 * change is made with copy into a new instance. Equality, hash and text cover all six fields. The
 * groups list is stored by reference as given.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorTabDisplay;

import java.util.List;

/**
 * Display state of the catalog tab.
 */
public final class ConnectorCatalogPageDisplay {

    @NonNull
    public final ConnectorTabDisplay tab;

    /**
     * May be null; equals treats two nulls as matching, and hashCode counts null as 0.
     */
    @Nullable
    public final String selectedCategory;

    @NonNull
    public final CatalogPhase phase;

    @NonNull
    public final List<ConnectorGroupDisplay> groups;

    /**
     * hasMore and loadingMore are independent flags; nothing here stops both from being true
     * together.
     */
    public final boolean hasMore;
    public final boolean loadingMore;

    public ConnectorCatalogPageDisplay(
        @NonNull ConnectorTabDisplay tab,
        @Nullable String selectedCategory,
        @NonNull CatalogPhase phase,
        @NonNull List<ConnectorGroupDisplay> groups,
        boolean hasMore,
        boolean loadingMore
    ) {
        this.tab = tab;
        this.selectedCategory = selectedCategory;
        this.phase = phase;
        this.groups = groups;
        this.hasMore = hasMore;
        this.loadingMore = loadingMore;
    }

    /**
     * Each mask bit keeps the original field instead of the argument, in parameter order: 0x01
     * tab, 0x02 selectedCategory, 0x04 phase, 0x08 groups, 0x10 hasMore, 0x20 loadingMore. Mask
     * 0x2F therefore keeps everything except hasMore, and only the new hasMore value is taken.
     */
    public static ConnectorCatalogPageDisplay copy$default(ConnectorCatalogPageDisplay display,
            ConnectorTabDisplay tab, String selectedCategory, CatalogPhase phase,
            List<ConnectorGroupDisplay> groups, boolean hasMore, boolean loadingMore, int mask, Object unused) {
        return display.copy((mask & 1) != 0 ? display.tab : tab,
                (mask & 2) != 0 ? display.selectedCategory : selectedCategory,
                (mask & 4) != 0 ? display.phase : phase,
                (mask & 8) != 0 ? display.groups : groups,
                (mask & 0x10) != 0 ? display.hasMore : hasMore,
                (mask & 0x20) != 0 ? display.loadingMore : loadingMore);
    }

    @NonNull
    public final ConnectorTabDisplay component1() {
        return tab;
    }

    @Nullable
    public final String component2() {
        return selectedCategory;
    }

    @NonNull
    public final CatalogPhase component3() {
        return phase;
    }

    @NonNull
    public final List<ConnectorGroupDisplay> component4() {
        return groups;
    }

    public final boolean component5() {
        return hasMore;
    }

    public final boolean component6() {
        return loadingMore;
    }

    @NonNull
    public final ConnectorCatalogPageDisplay copy(
        @NonNull ConnectorTabDisplay tab,
        @Nullable String selectedCategory,
        @NonNull CatalogPhase phase,
        @NonNull List<ConnectorGroupDisplay> groups,
        boolean hasMore,
        boolean loadingMore
    ) {
        return new ConnectorCatalogPageDisplay(tab, selectedCategory, phase, groups, hasMore, loadingMore);
    }

    @NonNull
    public final ConnectorTabDisplay getTab() {
        return tab;
    }

    @Nullable
    public final String getSelectedCategory() {
        return selectedCategory;
    }

    @NonNull
    public final CatalogPhase getPhase() {
        return phase;
    }

    @NonNull
    public final List<ConnectorGroupDisplay> getGroups() {
        return groups;
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    public final boolean getLoadingMore() {
        return loadingMore;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectorCatalogPageDisplay)) {
            return false;
        }
        ConnectorCatalogPageDisplay display = (ConnectorCatalogPageDisplay) other;
        // The tab is compared by reference, not with equals, so two displays match only when they
        // hold the same tab instance.
        if (tab != display.tab) {
            return false;
        }
        if (!Equality.areEqual(selectedCategory, display.selectedCategory)) {
            return false;
        }
        if (!Equality.areEqual(phase, display.phase)) {
            return false;
        }
        if (!Equality.areEqual(groups, display.groups)) {
            return false;
        }
        if (hasMore != display.hasMore) {
            return false;
        }
        return loadingMore == display.loadingMore;
    }

    @Override
    public int hashCode() {
        // Chains the fields in declaration order with factor 31, and a null category contributes
        // 0. Groups and hasMore are folded in through HashCombiner and BooleanHashStep, and the
        // Boolean hash of loadingMore is added last.
        int result = this.tab.hashCode() * 31;
        String selectedCategory = this.selectedCategory;
        int result1 = (result + (selectedCategory == null ? 0 : selectedCategory.hashCode())) * 31;
        int result2 = (phase.hashCode() + result1) * 31;
        int result3 = HashCombiner.combine(groups, result2, 31);
        int result4 = BooleanHashStep.next(hasMore, result3, 31);
        return Boolean.hashCode(loadingMore) + result4;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field in declaration order; loadingMore and the closing parenthesis are
        // passed to BooleanToStringTail.finish.
        return BooleanToStringTail.finish(new StringBuilder("ConnectorCatalogPageDisplay(tab=").append(tab)
                .append(", selectedCategory=").append(selectedCategory).append(", phase=").append(phase)
                .append(", groups=").append(groups).append(", hasMore=").append(hasMore)
                .append(", loadingMore="), loadingMore, ')');
    }
}
