/*
 * Carries the state of one page of a grouped catalog: the current tab, an optional category, a
 * phase, the list of groups and two paging flags. Pages are created through the constructor or
 * copy. copyWithDefaults builds a new page from an existing one plus a bit mask that names which
 * fields to carry over. Every field also has a public setter, so a page can be changed in place,
 * and equals, hashCode and toString read the current values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConnectorsOutcome;
import com.alibaba.dalrinia.core.ConnectorsTab;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectorsCatalogPage {
    @NonNull
    public static final Companion DEFAULTS = new Companion(0);
    @NonNull
    public ConnectorsTab tab;
    /**
     * This is the only reference field allowed to be null. The constructor, copy and
     * setSelectedCategory all accept null here, and hashCode uses 0 for it.
     */
    @Nullable
    public String selectedCategory;
    @NonNull
    public ConnectorsOutcome phase;
    @NonNull
    public List<ConnectorGroup> groups;
    public boolean hasMore;
    public boolean loadingMore;

    /**
     * tab, phase and groups are checked with getClass, which throws NullPointerException on null
     * before any assignment. selectedCategory and the two flags are stored without checks.
     */
    public ConnectorsCatalogPage( @NonNull ConnectorsTab tab,  @Nullable String selectedCategory,  @NonNull ConnectorsOutcome phase, @NonNull List<ConnectorGroup> groups,
           boolean hasMore,  boolean loadingMore) {
        tab.getClass();
        phase.getClass();
        groups.getClass();

        this.tab = tab;
        this.selectedCategory = selectedCategory;
        this.phase = phase;
        this.groups = groups;
        this.hasMore = hasMore;
        this.loadingMore = loadingMore;
    }

    @NonNull
    public final ConnectorsTab component1() {
        return tab;
    }

    @Nullable
    public final String component2() {
        return selectedCategory;
    }

    @NonNull
    public final ConnectorsOutcome component3() {
        return phase;
    }

    @NonNull
    public final List<ConnectorGroup> component4() {
        return groups;
    }

    public final boolean component5() {
        return hasMore;
    }

    public final boolean component6() {
        return loadingMore;
    }

    @NonNull
    public final ConnectorsTab getTab() {
        return tab;
    }

    @Nullable
    public final String getSelectedCategory() {
        return selectedCategory;
    }

    @NonNull
    public final ConnectorsOutcome getPhase() {
        return phase;
    }

    @NonNull
    public final List<ConnectorGroup> getGroups() {
        return groups;
    }

    public final boolean getHasMore() {
        return hasMore;
    }

    public final boolean getLoadingMore() {
        return loadingMore;
    }


    /**
     * Each set bit replaces the matching argument with page's value: 1 tab, 2 selectedCategory, 4
     * phase, 8 groups, 16 hasMore, 32 loadingMore. For example, mask 48 keeps both paging flags
     * from page and takes the other four fields from the arguments. Mask 63 yields a
     * field-by-field copy of page. marker is not read, and the groups list is passed along by
     * reference, not duplicated.
     */
    public static ConnectorsCatalogPage copyWithDefaults(ConnectorsCatalogPage page, ConnectorsTab tab, String selectedCategory, ConnectorsOutcome phase, List groups, boolean hasMore,boolean loadingMore, int mask, Object marker) {
        if ((mask & 1) != 0) {
            tab = page.tab;
        }

        if ((mask & 2) != 0) {
            selectedCategory = page.selectedCategory;
        }

        if ((mask & 4) != 0) {
            phase = page.phase;
        }

        if ((mask & 8) != 0) {
            groups =  page.groups ;
        }

        if ((mask & 16) != 0) {
            hasMore = page.hasMore;
        }

        if ((mask & 32) != 0) {
            loadingMore = page.loadingMore;
        }

        return page.copy(tab, selectedCategory, phase, groups, hasMore, loadingMore);
    }

    @NonNull
    public final ConnectorsCatalogPage copy(@NonNull ConnectorsTab tab, @Nullable String selectedCategory,@NonNull ConnectorsOutcome phase,
                                          @NonNull List<ConnectorGroup> groups,
                                          boolean hasMore, boolean loadingMore
                                          ) {
        tab.getClass();
        phase.getClass();
        groups.getClass();

        return new ConnectorsCatalogPage(tab,selectedCategory, phase, groups, hasMore, loadingMore);
    }

    /**
     * tab is compared by reference, selectedCategory, phase and groups through
     * Intrinsics.areEqual, and the flags by value. Comparison runs in field order and returns
     * false at the first mismatch.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConnectorsCatalogPage)) {
            return false;
        } else {
            ConnectorsCatalogPage page = (ConnectorsCatalogPage)other;
            if (this.tab != page.tab) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectedCategory, page.selectedCategory)) {
                return false;
            } else if (!Intrinsics.areEqual(this.phase, page.phase)) {
                return false;
            } else if (!Intrinsics.areEqual(this.groups, page.groups)) {
                return false;
            } else if (this.hasMore != page.hasMore) {
                return false;
            } else {
                return this.loadingMore == page.loadingMore;
            }
        }
    }

    /**
     * Folds the six field hashes with multiplier 31 in declaration order. A null selectedCategory
     * contributes 0, which agrees with equals treating two nulls as equal.
     */
    @Override
    public int hashCode() {

        return ((((((this.tab.hashCode() * 31  +  (this.selectedCategory == null ? 0 : selectedCategory.hashCode())) * 31 + this.phase.hashCode()) * 31 + this.groups.hashCode()) * 31 + Boolean.hashCode(this.hasMore)) * 31) + Boolean.hashCode(this.loadingMore));
    }

    @Override
    @NonNull
    public String toString() {
        return "ConnectorsCatalogPage(tab=" + this.tab + ", selectedCategory=" + this.selectedCategory + ", phase=" + this.phase + ", groups=" + this.groups + ", hasMore=" + this.hasMore + ", loadingMore=" + this.loadingMore + ')';
    }

    public final void setGroups( @NonNull List<ConnectorGroup> groups) {
        groups.getClass();
        this.groups = groups;
    }

    public final void setPhase( @NonNull ConnectorsOutcome phase) {
        phase.getClass();
        this.phase = phase;
    }

    public final void setTab( @NonNull ConnectorsTab tab) {
        tab.getClass();
        this.tab = tab;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }

    /**
     * Unlike the setters for tab, phase and groups, the flag and category setters make no null
     * check, since their values are primitives or may be null.
     */
    public final void setHasMore( boolean isHasMore) {

        this.hasMore = isHasMore;
    }

    public final void setSelectedCategory( @Nullable String category) {

        this.selectedCategory = category;
    }

    public final void setLoadingMore( boolean loadingMore) {

        this.loadingMore = loadingMore;
    }
}
