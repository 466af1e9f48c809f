/*
 * Mutable value holder for a remote home screen: a list of home sections, a list of search-result
 * sections and an optional unsigned search total. Both lists must be non-null and are checked with
 * getClass(), which throws NullPointerException. searchTotal may be null, meaning no total is set.
 * The lists are stored as given, so changes made through the caller's references show up here.
 * copy$default builds a copy where a bit mask chooses which fields keep their current values, and
 * equals and hashCode cover all three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteHomeListDisplay {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public List<SectionData> home;
    @NonNull
    public List<SectionData> search;
    @Nullable
    public ULong searchTotal;

    public DesktopRemoteHomeListDisplay(List<SectionData> home, List<SectionData> searchResults, ULong searchTotal) {
        home.getClass();
        searchResults.getClass();
        this.home = home;
        this.search = searchResults;
        this.searchTotal = searchTotal;
    }

    // Each set bit in mask keeps the current value of the matching field
    public static DesktopRemoteHomeListDisplay copy$default(DesktopRemoteHomeListDisplay display, List home, List searchResults, ULong searchTotal, int mask, Object unused) {
        // Example: mask 5 sets bits 1 and 4, so home and searchTotal are kept from display and
        // only the passed searchResults is used.
        if ((mask & 1) != 0) {
            home = display.getHome();
        }
        if ((mask & 2) != 0) {
            searchResults = display.getSearch();
        }
        if ((mask & 4) != 0) {
            searchTotal = display.getSearchTotal();
        }
        // copy repeats the null checks on both lists, so a null list whose bit is clear still
        // throws.
        return display.copy(home, searchResults, searchTotal);
    }

    @NonNull
    public final List<SectionData> getHome() {
        return this.home;
    }

    @NonNull
    public final List<SectionData> getSearch() {
        return this.search;
    }

    @Nullable
    public final ULong getSearchTotal() {
        return this.searchTotal;
    }

    @NonNull
    public final DesktopRemoteHomeListDisplay copy(@NonNull List<SectionData> home, @NonNull List<SectionData> searchResults, @Nullable ULong searchTotal) {
        home.getClass();
        searchResults.getClass();
        return new DesktopRemoteHomeListDisplay(home, searchResults, searchTotal);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesktopRemoteHomeListDisplay)) {
            return false;
        }
        DesktopRemoteHomeListDisplay desktopRemoteHomeListDisplay = (DesktopRemoteHomeListDisplay) obj;
        // Equality needs home, search and searchTotal all to match, and they are checked in that
        // order.
        if (!EqualityChecks.areEqual(this.home, desktopRemoteHomeListDisplay.home)) {
            return false;
        }
        if (EqualityChecks.areEqual(this.search, desktopRemoteHomeListDisplay.search)) {
            return EqualityChecks.areEqual(this.searchTotal, desktopRemoteHomeListDisplay.searchTotal);
        }
        return false;
    }

    @NonNull
    public final List<SectionData> getHomeRaw() {
        return this.home;
    }

    @NonNull
    public final List<SectionData> getSearchRaw() {
        return this.search;
    }

    @Nullable
    public final ULong getSearchTotalRaw() {
        return this.searchTotal;
    }

    @Override
    public int hashCode() {
        // Passes search, together with home's hash times 31, to HashCodes.combineHash, then adds
        // the hash of searchTotal, or 0 when searchTotal is null.
        int hash = HashCodes.combineHash(this.search, this.home.hashCode() * 31, 31);
        ULong uLong = this.searchTotal;
        return hash + (uLong == null ? 0 : uLong.hashCode());
    }

    public final void setHome(@NonNull List<SectionData> list) {
        list.getClass();
        this.home = list;
    }

    public final void setSearch(@NonNull List<SectionData> list) {
        list.getClass();
        this.search = list;
    }

    public final void setSearchTotal(@Nullable ULong uLong) {
        this.searchTotal = uLong;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        return "DesktopRemoteHomeListDisplay(home=" + this.home + ", search=" + this.search + ", searchTotal=" + this.searchTotal + ')';
    }

    /**
     * Its marker argument is not read; it delegates to the three-argument constructor, so the same
     * null checks apply.
     */
    public DesktopRemoteHomeListDisplay(List home, List search, ULong searchTotal, DefaultConstructorMarker marker) {
        this(home, search, searchTotal);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
