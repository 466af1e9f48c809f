/*
 * Bundles a skill catalog page's tab, category filter and list state into an immutable value whose
 * equality and hash depend on all three fields.
 */
package unnamed;

import com.alibaba.dalrinia.core.SkillTab;

/**
 * A page of the skill catalog: its tab, its category filter and its list state.
 */
public final class CatalogPage {

    public final SkillTab tab;
    public final SourceGroup group;
    public final SkillListState state;

    public CatalogPage(SkillTab tab, SourceGroup group, SkillListState state) {
        this.tab = tab;
        this.group = group;
        this.state = state;
    }

    public SkillTab getTab() {
        return tab;
    }

    public SourceGroup getGroup() {
        return group;
    }

    public SkillListState getState() {
        return state;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CatalogPage)) {
            return false;
        }
        CatalogPage that = (CatalogPage) other;
        // Two pages are equal only when tab, group and state all match; a new list state therefore
        // makes a new, unequal page even on the same tab and filter.
        return Equality.areEqual(tab, that.tab)
                && Equality.areEqual(group, that.group)
                && Equality.areEqual(state, that.state);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Starts at 0 and multiplies by 31 before adding each field's hash, in equals' order; a
        // null field adds 0, so a page with all three fields null hashes to 0.
        result = result * 31 + (tab == null ? 0 : tab.hashCode());
        result = result * 31 + (group == null ? 0 : group.hashCode());
        result = result * 31 + (state == null ? 0 : state.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CatalogPage(tab=" + tab + ", group=" + group + ", state=" + state + ")";
    }
}
