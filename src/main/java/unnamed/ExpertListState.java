/*
 * Snapshot of the expert suite list, set once in the constructor. cards and hasMore are second
 * names filled from groups and initialized, so they always match those two fields. For that reason
 * equals, hashCode and toString use only the six constructor fields and still describe the whole
 * state.
 */
package unnamed;

import com.alibaba.dalrinia.core.ExpertSuiteListPhaseFfi;
import java.util.List;

/**
 * The expert suite list: its card groups, phase, whether more pages can load, the timeout, the categories and the selected one.
 */
public final class ExpertListState {

    public final List<ExpertSuiteCard> groups;
    public final ExpertSuiteListPhaseFfi phase;
    public final boolean initialized;
    public final long timeoutMs;
    public final List<ExpertSuiteCategoryFfi> categories;
    public final String selectedCategoryKey;
    /** The readers' names: the cards are the groups, hasMore the flag after the phase (more pages to load). */
    public final List<ExpertSuiteCard> cards;
    public final boolean hasMore;

    public ExpertListState(List<ExpertSuiteCard> groups, ExpertSuiteListPhaseFfi phase, boolean initialized, long timeoutMs, List<ExpertSuiteCategoryFfi> categories, String selectedCategoryKey) {
        this.groups = groups;
        this.phase = phase;
        this.initialized = initialized;
        this.timeoutMs = timeoutMs;
        this.categories = categories;
        this.selectedCategoryKey = selectedCategoryKey;
        // cards holds the same list object as groups, not a copy, so a change made through one
        // shows in the other.
        this.cards = groups;
        // hasMore is initialized under another name, so a state built with initialized true
        // reports hasMore true.
        this.hasMore = initialized;
    }

    public List<ExpertSuiteCard> getGroups() {
        return groups;
    }

    public ExpertSuiteListPhaseFfi getPhase() {
        return phase;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public List<ExpertSuiteCategoryFfi> getCategories() {
        return categories;
    }

    public String getSelectedCategoryKey() {
        return selectedCategoryKey;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertListState)) {
            return false;
        }
        ExpertListState that = (ExpertListState) other;
        // The two primitive fields compare with ==, and the object fields go through
        // Equality.areEqual. The result stops at the first field that differs.
        return Equality.areEqual(groups, that.groups)
                && Equality.areEqual(phase, that.phase)
                && initialized == that.initialized
                && timeoutMs == that.timeoutMs
                && Equality.areEqual(categories, that.categories)
                && Equality.areEqual(selectedCategoryKey, that.selectedCategoryKey);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Folds the fields as result * 31 + hash, starting from 0, with null counting as 0.
        result = result * 31 + (groups == null ? 0 : groups.hashCode());
        result = result * 31 + (phase == null ? 0 : phase.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false. Long.hashCode xors the two
        // 32-bit halves, so a timeout of 5000 contributes 5000.
        result = result * 31 + Boolean.hashCode(initialized);
        result = result * 31 + Long.hashCode(timeoutMs);
        result = result * 31 + (categories == null ? 0 : categories.hashCode());
        result = result * 31 + (selectedCategoryKey == null ? 0 : selectedCategoryKey.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ExpertListState(groups=" + groups + ", phase=" + phase + ", initialized=" + initialized + ", timeoutMs=" + timeoutMs + ", categories=" + categories + ", selectedCategoryKey=" + selectedCategoryKey + ")";
    }
}
