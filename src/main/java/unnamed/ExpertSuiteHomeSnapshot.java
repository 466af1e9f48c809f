/*
 * Groups fourteen fields of home state into one mutable value object. These are a tab, a search
 * query and searching flag, three ExpertListState lists named featured, org and installed, an
 * installed total, an org visibility flag, two optional failures, a revision number, two optional
 * strings and an optional OutcomeUseRecord. Members follow the Kotlin data-class pattern:
 * componentN accessors in declaration order, copy and copy$default for altered copies, and equals,
 * hashCode and toString over all fields. Because the setters change fields that equals and
 * hashCode read, a snapshot held as a HashMap key or HashSet element must not be changed while
 * stored, or lookups will miss it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ExpertSuiteFailureFfi;
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi;
import com.alibaba.dalrinia.core.ExpertSuiteWriteFailureHintFfi;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuiteHomeSnapshot {

    @NonNull
    public ExpertSuiteHomeTabFfi tab;

    @NonNull
    public String searchQuery;

    public boolean searching;

    @NonNull
    public ExpertListState featured;

    @NonNull
    public ExpertListState org;

    @NonNull
    public ExpertListState installed;

    public long installedTotal;

    public boolean orgVisible;

    @Nullable
    public ExpertSuiteFailureFfi homeFailure;

    @Nullable
    public ExpertSuiteWriteFailureHintFfi writeFailure;

    public long revision;

    @Nullable
    public String installing;

    @Nullable
    public String using;

    @Nullable
    public OutcomeUseRecord useOutcome;

    /**
     * The Companion class has no fields or methods, and each of its three constructors has an
     * empty body; COMPANION is created through the int form.
     */
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }

    /**
     * The null checks on tab, str and the three lists all run before the first assignment, so a
     * null there throws NullPointerException and no instance is returned. The nine other
     * arguments, nullable or primitive, are stored as given with no range checks, so
     * installedTotal and revision may be negative.
     */
    public ExpertSuiteHomeSnapshot(@NonNull ExpertSuiteHomeTabFfi tab, @NonNull String str, boolean z, @NonNull ExpertListState expertListState, @NonNull ExpertListState expertListState2, @NonNull ExpertListState expertListState3, long j, boolean z2, @Nullable ExpertSuiteFailureFfi expertSuiteFailureFfi, @Nullable ExpertSuiteWriteFailureHintFfi expertSuiteWriteFailureHintFfi, long j2, @Nullable String str2, @Nullable String str3, @Nullable OutcomeUseRecord outcomeUseRecord) {
        // getClass() is called only for the NullPointerException it throws on a null receiver; its
        // result is discarded.
        tab.getClass();
        str.getClass();
        expertListState.getClass();
        expertListState2.getClass();
        expertListState3.getClass();
        this.tab = tab;
        this.searchQuery = str;
        this.searching = z;
        this.featured = expertListState;
        this.org = expertListState2;
        this.installed = expertListState3;
        this.installedTotal = j;
        this.orgVisible = z2;
        this.homeFailure = expertSuiteFailureFfi;
        this.writeFailure = expertSuiteWriteFailureHintFfi;
        this.revision = j2;
        this.installing = str2;
        this.using = str3;
        this.useOutcome = outcomeUseRecord;
    }

    /**
     * componentN returns the field for the Nth constructor parameter, so component10 is
     * writeFailure and component14 is useOutcome. Reordering the constructor parameters would
     * shift which value destructuring code receives.
     */
    @NonNull
    public final ExpertSuiteHomeTabFfi component1() {
        return this.tab;
    }

    @Nullable
    public final ExpertSuiteWriteFailureHintFfi component10() {
        return this.writeFailure;
    }

    public final long component11() {
        return this.revision;
    }

    @Nullable
    public final String component12() {
        return this.installing;
    }

    @Nullable
    public final String component13() {
        return this.using;
    }

    @Nullable
    public final OutcomeUseRecord component14() {
        return this.useOutcome;
    }

    @NonNull
    public final String component2() {
        return this.searchQuery;
    }

    public final boolean component3() {
        return this.searching;
    }

    @NonNull
    public final ExpertListState component4() {
        return this.featured;
    }

    @NonNull
    public final ExpertListState component5() {
        return this.org;
    }

    @NonNull
    public final ExpertListState component6() {
        return this.installed;
    }

    public final long component7() {
        return this.installedTotal;
    }

    public final boolean component8() {
        return this.orgVisible;
    }

    @Nullable
    public final ExpertSuiteFailureFfi component9() {
        return this.homeFailure;
    }

    /**
     * Returns a new snapshot and leaves this one unchanged. The same five null checks as the
     * primary constructor run first, and the new object shares the list and failure references
     * instead of copying them.
     */
    @NonNull
    public final ExpertSuiteHomeSnapshot copy(@NonNull ExpertSuiteHomeTabFfi tab, @NonNull String searchQuery, boolean searching, @NonNull ExpertListState featured, @NonNull ExpertListState org, @NonNull ExpertListState installed, long installedTotal, boolean orgVisible, @Nullable ExpertSuiteFailureFfi homeFailure, @Nullable ExpertSuiteWriteFailureHintFfi writeFailure, long revision, @Nullable String installing, @Nullable String using, @Nullable OutcomeUseRecord useOutcome) {
        tab.getClass();
        searchQuery.getClass();
        featured.getClass();
        org.getClass();
        installed.getClass();
        return new ExpertSuiteHomeSnapshot(tab, searchQuery, searching, featured, org, installed, installedTotal, orgVisible, homeFailure, writeFailure, revision, installing, using, useOutcome);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteHomeSnapshot)) {
            return false;
        }
        ExpertSuiteHomeSnapshot expertSuiteHomeSnapshot = (ExpertSuiteHomeSnapshot) other;
        // tab, homeFailure and writeFailure are compared with ==, so two snapshots match only when
        // those fields hold the same instances. The other reference fields use
        // Intrinsics.areEqual, a null-safe equals, and the primitives use ==. Fields are checked
        // in declaration order, and the first mismatch ends the chain.
        return this.tab == expertSuiteHomeSnapshot.tab && Intrinsics.areEqual(this.searchQuery, expertSuiteHomeSnapshot.searchQuery) && this.searching == expertSuiteHomeSnapshot.searching && Intrinsics.areEqual(this.featured, expertSuiteHomeSnapshot.featured) && Intrinsics.areEqual(this.org, expertSuiteHomeSnapshot.org) && Intrinsics.areEqual(this.installed, expertSuiteHomeSnapshot.installed) && this.installedTotal == expertSuiteHomeSnapshot.installedTotal && this.orgVisible == expertSuiteHomeSnapshot.orgVisible && this.homeFailure == expertSuiteHomeSnapshot.homeFailure && this.writeFailure == expertSuiteHomeSnapshot.writeFailure && this.revision == expertSuiteHomeSnapshot.revision && Intrinsics.areEqual(this.installing, expertSuiteHomeSnapshot.installing) && Intrinsics.areEqual(this.using, expertSuiteHomeSnapshot.using) && Intrinsics.areEqual(this.useOutcome, expertSuiteHomeSnapshot.useOutcome);
    }

    @NonNull
    public final ExpertListState getFeatured() {
        return this.featured;
    }

    @Nullable
    public final ExpertSuiteFailureFfi getHomeFailure() {
        return this.homeFailure;
    }

    @NonNull
    public final ExpertListState getInstalled() {
        return this.installed;
    }

    public final long getInstalledTotal() {
        return this.installedTotal;
    }

    @Nullable
    public final String getInstalling() {
        return this.installing;
    }

    @NonNull
    public final ExpertListState getOrg() {
        return this.org;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final String getSearchQuery() {
        return this.searchQuery;
    }

    public final boolean getSearching() {
        return this.searching;
    }

    @NonNull
    public final ExpertSuiteHomeTabFfi getTab() {
        return this.tab;
    }

    @Nullable
    public final OutcomeUseRecord getUseOutcome() {
        return this.useOutcome;
    }

    @Nullable
    public final String getUsing() {
        return this.using;
    }

    @Nullable
    public final ExpertSuiteWriteFailureHintFfi getWriteFailure() {
        return this.writeFailure;
    }

    public final boolean getOrgVisible() {
        return this.orgVisible;
    }

    @Override
    public int hashCode() {
        // Mixes the fields in the same order that equals checks them. The inline steps add the
        // field's hash to the running value and multiply by 31, and the HashCombiner,
        // BooleanHashCombiner and HashUtils3 calls receive the field, the running value and 31. A
        // null optional field adds 0; for example, with homeFailure null that step reduces to
        // orgVisibleHash * 31. useOutcome, the last field, is added with no final multiply, and
        // int overflow wraps as usual for Java hashes.
        int tabHash = this.tab.hashCode() * 31;
        int queryHash = HashCombiner.combine(this.searchQuery, tabHash, 31);
        int searchingHash = BooleanHashCombiner.combine(this.searching, queryHash, 31);
        int featuredHash = (this.featured.hashCode() + searchingHash) * 31;
        int orgHash = (this.org.hashCode() + featuredHash) * 31;
        int installedHash = (this.installed.hashCode() + orgHash) * 31;
        int installedTotalHash = HashUtils3.combine(this.installedTotal, installedHash, 31);
        int orgVisibleHash = BooleanHashCombiner.combine(this.orgVisible, installedTotalHash, 31);
        ExpertSuiteFailureFfi expertSuiteFailureFfi = this.homeFailure;
        int homeFailureHash = (orgVisibleHash + (expertSuiteFailureFfi == null ? 0 : expertSuiteFailureFfi.hashCode())) * 31;
        ExpertSuiteWriteFailureHintFfi expertSuiteWriteFailureHintFfi = this.writeFailure;
        int writeFailureHash = (homeFailureHash + (expertSuiteWriteFailureHintFfi == null ? 0 : expertSuiteWriteFailureHintFfi.hashCode())) * 31;
        int revisionHash = HashUtils3.combine(this.revision, writeFailureHash, 31);
        String str = this.installing;
        int installingHash = (revisionHash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.using;
        int usingHash = (installingHash + (str2 == null ? 0 : str2.hashCode())) * 31;
        OutcomeUseRecord outcomeUseRecord = this.useOutcome;
        return usingHash + (outcomeUseRecord != null ? outcomeUseRecord.hashCode() : 0);
    }

    /**
     * Each setter for a non-null field checks its argument with getClass() before assigning, so
     * passing null throws NullPointerException and leaves the old value in place.
     */
    public final void setFeatured(@NonNull ExpertListState expertListState) {
        expertListState.getClass();
        this.featured = expertListState;
    }

    /**
     * Nullable fields accept null directly; a null here makes this field add 0 in hashCode and
     * print as null in toString.
     */
    public final void setHomeFailure(@Nullable ExpertSuiteFailureFfi expertSuiteFailureFfi) {
        this.homeFailure = expertSuiteFailureFfi;
    }

    public final void setInstalled(@NonNull ExpertListState expertListState) {
        expertListState.getClass();
        this.installed = expertListState;
    }

    /**
     * There is no range check, so any long, including a negative one, is stored.
     */
    public final void setInstalledTotal(long j) {
        this.installedTotal = j;
    }

    public final void setInstalling(@Nullable String str) {
        this.installing = str;
    }

    public final void setOrg(@NonNull ExpertListState expertListState) {
        expertListState.getClass();
        this.org = expertListState;
    }

    public final void setOrgVisible(boolean z) {
        this.orgVisible = z;
    }

    /**
     * Nothing in this class increments revision; it changes only through this setter, a
     * constructor or copy.
     */
    public final void setRevision(long j) {
        this.revision = j;
    }

    public final void setSearchQuery(@NonNull String str) {
        str.getClass();
        this.searchQuery = str;
    }

    public final void setSearching(boolean z) {
        this.searching = z;
    }

    public final void setTab(@NonNull ExpertSuiteHomeTabFfi expertSuiteHomeTabFfi) {
        expertSuiteHomeTabFfi.getClass();
        this.tab = expertSuiteHomeTabFfi;
    }

    public final void setUseOutcome(@Nullable OutcomeUseRecord outcomeUseRecord) {
        this.useOutcome = outcomeUseRecord;
    }

    public final void setUsing(@Nullable String str) {
        this.using = str;
    }

    public final void setWriteFailure(@Nullable ExpertSuiteWriteFailureHintFfi expertSuiteWriteFailureHintFfi) {
        this.writeFailure = expertSuiteWriteFailureHintFfi;
    }

    // Mask bits 0x800, 0x1000 and 0x2000 reset installing, using and useOutcome to null.
    public ExpertSuiteHomeSnapshot(ExpertSuiteHomeTabFfi expertSuiteHomeTabFfi, String str, boolean z, ExpertListState expertListState, ExpertListState expertListState2, ExpertListState expertListState3, long j, boolean z2, ExpertSuiteFailureFfi expertSuiteFailureFfi, ExpertSuiteWriteFailureHintFfi expertSuiteWriteFailureHintFfi, long j2, String str2, String str3, OutcomeUseRecord outcomeUseRecord, int i, DefaultConstructorMarker marker) {
        // All other mask bits are ignored, and the first eleven arguments always pass through. For
        // example, i = 0x1800 (2048 + 4096) nulls installing and using but keeps the given
        // useOutcome, and i = 0 changes nothing.
        this(expertSuiteHomeTabFfi, str, z, expertListState, expertListState2, expertListState3, j, z2, expertSuiteFailureFfi, expertSuiteWriteFailureHintFfi, j2, (i & 2048) != 0 ? null : str2, (i & 4096) != 0 ? null : str3, (i & 8192) != 0 ? null : outcomeUseRecord);
    }

    @Override
    @NonNull
    public String toString() {
        // Lists all fourteen fields in declaration order as name=value pairs inside
        // ExpertSuiteHomeSnapshot(...); StringBuilder prints a null field as the text null.
        StringBuilder sb = new StringBuilder("ExpertSuiteHomeSnapshot(tab=");
        sb.append(this.tab);
        sb.append(", searchQuery=");
        sb.append(this.searchQuery);
        sb.append(", searching=");
        sb.append(this.searching);
        sb.append(", featured=");
        sb.append(this.featured);
        sb.append(", org=");
        sb.append(this.org);
        sb.append(", installed=");
        sb.append(this.installed);
        sb.append(", installedTotal=");
        sb.append(this.installedTotal);
        sb.append(", orgVisible=");
        sb.append(this.orgVisible);
        sb.append(", homeFailure=");
        sb.append(this.homeFailure);
        sb.append(", writeFailure=");
        sb.append(this.writeFailure);
        sb.append(", revision=");
        // The label ", installing=" is passed to LongAppender.append together with the revision,
        // radix 10 and the builder, instead of being appended by its own call here.
        LongAppender.append(this.revision, 10, sb, ", installing=");
        sb.append(this.installing);
        sb.append(", using=");
        sb.append(this.using);
        sb.append(", useOutcome=");
        sb.append(this.useOutcome);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Forwards all fourteen values unchanged; the DefaultConstructorMarker is never read and only
     * gives this constructor a signature distinct from the primary one.
     */
    public ExpertSuiteHomeSnapshot(ExpertSuiteHomeTabFfi expertSuiteHomeTabFfi, String str, boolean z, ExpertListState expertListState, ExpertListState expertListState2, ExpertListState expertListState3, long j, boolean z2, ExpertSuiteFailureFfi expertSuiteFailureFfi, ExpertSuiteWriteFailureHintFfi expertSuiteWriteFailureHintFfi, long j2, String str2, String str3, OutcomeUseRecord outcomeUseRecord, DefaultConstructorMarker marker) {
        this(expertSuiteHomeTabFfi, str, z, expertListState, expertListState2, expertListState3, j, z2, expertSuiteFailureFfi, expertSuiteWriteFailureHintFfi, j2, str2, str3, outcomeUseRecord);
    }

    public static ExpertSuiteHomeSnapshot copy$default(ExpertSuiteHomeSnapshot expertSuiteHomeSnapshot, ExpertSuiteHomeTabFfi expertSuiteHomeTabFfi, String str, boolean z, ExpertListState expertListState, ExpertListState expertListState2, ExpertListState expertListState3, long j, boolean z2, ExpertSuiteFailureFfi expertSuiteFailureFfi, ExpertSuiteWriteFailureHintFfi expertSuiteWriteFailureHintFfi, long j2, String str2, String str3, OutcomeUseRecord outcomeUseRecord, int i, Object obj) {
        // Each bit of i, from 0x1 for tab through 0x2000 for useOutcome, makes copy use this
        // snapshot's current field instead of the passed value, and obj is never read. For
        // example, i = 0x5 keeps tab and searching from the receiver and takes the other twelve
        // values from the arguments. An argument whose bit is set is ignored, so callers may pass
        // any placeholder there.
        return expertSuiteHomeSnapshot.copy((i & 1) != 0 ? expertSuiteHomeSnapshot.tab : expertSuiteHomeTabFfi, (i & 2) != 0 ? expertSuiteHomeSnapshot.searchQuery : str, (i & 4) != 0 ? expertSuiteHomeSnapshot.searching : z, (i & 8) != 0 ? expertSuiteHomeSnapshot.featured : expertListState, (i & 16) != 0 ? expertSuiteHomeSnapshot.org : expertListState2, (i & 32) != 0 ? expertSuiteHomeSnapshot.installed : expertListState3, (i & 64) != 0 ? expertSuiteHomeSnapshot.installedTotal : j, (i & 128) != 0 ? expertSuiteHomeSnapshot.orgVisible : z2, (i & 256) != 0 ? expertSuiteHomeSnapshot.homeFailure : expertSuiteFailureFfi, (i & 512) != 0 ? expertSuiteHomeSnapshot.writeFailure : expertSuiteWriteFailureHintFfi, (i & 1024) != 0 ? expertSuiteHomeSnapshot.revision : j2, (i & 2048) != 0 ? expertSuiteHomeSnapshot.installing : str2, (i & 4096) != 0 ? expertSuiteHomeSnapshot.using : str3, (i & 8192) != 0 ? expertSuiteHomeSnapshot.useOutcome : outcomeUseRecord);
    }
}
