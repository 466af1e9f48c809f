/*
 * Pairs a list of entries with an isTruncated flag as a mutable value type: equals, hashCode and
 * toString cover both fields, and copy builds a fresh instance. copy$default fills omitted
 * arguments from an existing page. The list is stored by reference, so changes made to it through
 * any holder show in every page sharing it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SessionDirectoryPage {

    @NonNull
    public static final Companion COMPANION = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }

    public SessionDirectoryPage(@NonNull List<SessionFileEntry> entries, boolean isTruncated) {
        this.entries = entries;
        this.isTruncated = isTruncated;
    }

    /**
     * The 1 bit keeps page.entries and the 2 bit keeps page.isTruncated; mask 2 with isTruncated
     * true returns a page with the passed entries and the old flag. marker is not read.
     */
    public static SessionDirectoryPage copy$default(SessionDirectoryPage page, List<SessionFileEntry> entries, boolean isTruncated, int mask, Object marker) {
        if ((mask & 1) != 0) {
            entries = page.entries;
        }
        if ((mask & 2) != 0) {
            isTruncated = page.isTruncated;
        }
        return page.copy(entries, isTruncated);
    }

    @NonNull
    public final List<SessionFileEntry> component1() {
        return this.entries;
    }

    public final boolean component2() {
        return this.isTruncated;
    }

    @NonNull
    public final SessionDirectoryPage copy(@NonNull List<SessionFileEntry> entries, boolean isTruncated) {
        return new SessionDirectoryPage(entries, isTruncated);
    }

    @NonNull
    public List<SessionFileEntry> entries;

    @NonNull
    public final List<SessionFileEntry> getEntries() {
        return this.entries;
    }

    public boolean isTruncated;

    public final boolean isTruncated() {
        return this.isTruncated;
    }

    public final void setEntries(@NonNull List<SessionFileEntry> entries) {
        this.entries = entries;
    }

    public final void setTruncated(boolean z) {
        this.isTruncated = z;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionDirectoryPage)) {
            return false;
        }
        SessionDirectoryPage that = (SessionDirectoryPage) other;
        // Intrinsics.areEqual calls List.equals, so two pages whose lists hold equal entries in
        // the same order are equal even when the lists are different objects.
        if (!Intrinsics.areEqual(this.entries, that.entries)) {
            return false;
        }
        if (this.isTruncated != that.isTruncated) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // An empty list hashes to 1 under the List contract, so an empty page with isTruncated
        // true hashes to 1*31 + 1231 = 1262; adding entries to the list later changes this value.
        int result = this.entries.hashCode() * 31;
        return Boolean.hashCode(this.isTruncated) + result;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SessionDirectoryPage(entries=");
        stringBuilder.append(this.entries);
        stringBuilder.append(", isTruncated=");
        stringBuilder.append(this.isTruncated);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
