/*
 * Mutable record for one state of a remote desktop session catalog. It holds a target, an optional
 * filter, two revision counters, the DesktopSession items, an optional boundary and next offset, a
 * stale flag, and three RemoteSessionState values named initial, refresh and append. It follows
 * the data-class pattern, with componentN accessors in constructor order, copy, a bitmask
 * copyDefault and a setter per field. target, items, initial, refresh and append are non-null:
 * each is checked with Objects.requireNonNull in the constructor, in copy and in its own setter.
 * filter, boundary and nextOffset accept null, and equals compares all eleven fields.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.RemoteSessionState;

import java.util.List;
import java.util.Objects;

import kotlin.ULong;
import org.jetbrains.annotations.NotNull;

public final class DesktopRemoteCatalogSnapshot {

    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    public RemoteSessionState append;

    @Nullable
    public CatalogBoundary boundary;

    @Nullable
    public DesktopRemoteCatalogFilter filter;

    @NotNull
    public RemoteSessionState initial;

    /**
     * The list reference is stored exactly as passed and handed out by getItems, so edits made
     * through any holder of it change this snapshot's equality and hash.
     */
    @NotNull
    public List<DesktopSession> items;

    /**
     * Boxed unsigned value; null is allowed, compares through EqualityUtil and contributes 0 to
     * the hash.
     */
    @Nullable
    public ULong nextOffset;

    /**
     * Kept separately from revision; the two are compared independently in equals, and this class
     * enforces no relation between them.
     */
    public long queryRevision;

    @NotNull
    public RemoteSessionState refresh;

    public long revision;

    /**
     * Only written by the constructor, copy, copyDefault and setStale; no logic in this class
     * reads it beyond equals, hashCode and toString.
     */
    public boolean stale;

    @NotNull
    public DesktopRemoteTarget target;

    /**
     * The five non-null fields are checked before any assignment, so a failing check leaves no
     * half-built object.
     */
    public DesktopRemoteCatalogSnapshot(DesktopRemoteTarget target, DesktopRemoteCatalogFilter filter, long revision, long queryRevision, List<DesktopSession> items, CatalogBoundary boundary, ULong nextOffset, boolean stale, RemoteSessionState initial, RemoteSessionState refresh, RemoteSessionState append) {
        Objects.requireNonNull(target);
        Objects.requireNonNull(items);
        Objects.requireNonNull(initial);
        Objects.requireNonNull(refresh);
        Objects.requireNonNull(append);
        this.target = target;
        this.filter = filter;
        this.revision = revision;
        this.queryRevision = queryRevision;
        this.items = items;
        this.boundary = boundary;
        this.nextOffset = nextOffset;
        this.stale = stale;
        this.initial = initial;
        this.refresh = refresh;
        this.append = append;
    }

    // Each set bit of mask takes the corresponding value from the given snapshot instead of the argument
    public static DesktopRemoteCatalogSnapshot copyDefault(DesktopRemoteCatalogSnapshot snapshot, DesktopRemoteTarget target, DesktopRemoteCatalogFilter filter, long revision, long queryRevision, List items, CatalogBoundary boundary, ULong nextOffset, boolean stale, RemoteSessionState initial, RemoteSessionState refresh, RemoteSessionState append, int mask, Object obj) {
        // Mask bits follow constructor order, from 1 for target up to 1024 for append. For
        // example, mask 1040 (16 plus 1024) keeps the snapshot's items and append and takes the
        // other nine values from the arguments. obj is unused, and items arrives as a raw List.
        return snapshot.copy((mask & 1) != 0 ? snapshot.target : target, (mask & 2) != 0 ? snapshot.filter : filter, (mask & 4) != 0 ? snapshot.revision : revision, (mask & 8) != 0 ? snapshot.queryRevision : queryRevision, (mask & 16) != 0 ? snapshot.items : items, (mask & 32) != 0 ? snapshot.boundary : boundary, (mask & 64) != 0 ? snapshot.nextOffset : nextOffset, (mask & 128) != 0 ? snapshot.stale : stale, (mask & 256) != 0 ? snapshot.initial : initial, (mask & 512) != 0 ? snapshot.refresh : refresh, (mask & 1024) != 0 ? snapshot.append : append);
    }

    @NotNull
    public final DesktopRemoteTarget component1() {
        return this.target;
    }

    /**
     * component10 and component11 return refresh and append, matching constructor positions 10 and
     * 11 even though they are declared before component2.
     */
    @NotNull
    public final RemoteSessionState component10() {
        return this.refresh;
    }

    @NotNull
    public final RemoteSessionState component11() {
        return this.append;
    }

    @Nullable
    public final DesktopRemoteCatalogFilter component2() {
        return this.filter;
    }

    public final long component3() {
        return this.revision;
    }

    public final long component4() {
        return this.queryRevision;
    }

    @NotNull
    public final List<DesktopSession> component5() {
        return this.items;
    }

    @Nullable
    public final CatalogBoundary component6() {
        return this.boundary;
    }

    @Nullable
    public final ULong component7() {
        return this.nextOffset;
    }

    public final boolean component8() {
        return this.stale;
    }

    @NotNull
    public final RemoteSessionState component9() {
        return this.initial;
    }

    /**
     * Re-validates the non-null fields before building a fresh instance; the items list is passed
     * through, not copied.
     */
    @NotNull
    public final DesktopRemoteCatalogSnapshot copy(@NotNull DesktopRemoteTarget target, @Nullable DesktopRemoteCatalogFilter filter, long revision, long queryRevision, @NotNull List<DesktopSession> items, @Nullable CatalogBoundary boundary, @Nullable ULong nextOffset, boolean stale, @NotNull RemoteSessionState initial, @NotNull RemoteSessionState refresh, @NotNull RemoteSessionState append) {
        Objects.requireNonNull(target);
        Objects.requireNonNull(items);
        Objects.requireNonNull(initial);
        Objects.requireNonNull(refresh);
        Objects.requireNonNull(append);
        return new DesktopRemoteCatalogSnapshot(target, filter, revision, queryRevision, items, boundary, nextOffset, stale, initial, refresh, append);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesktopRemoteCatalogSnapshot)) {
            return false;
        }
        DesktopRemoteCatalogSnapshot other = (DesktopRemoteCatalogSnapshot) obj;
        // Reference fields go through EqualityUtil.areEqual, so null-valued nullable fields
        // compare equal to each other, while the longs and the boolean use !=.
        if (!EqualityUtil.areEqual(this.target, other.target)) {
            return false;
        }
        if (!EqualityUtil.areEqual(this.filter, other.filter)) {
            return false;
        }
        if (this.revision != other.revision) {
            return false;
        }
        if (this.queryRevision != other.queryRevision) {
            return false;
        }
        if (!EqualityUtil.areEqual(this.items, other.items)) {
            return false;
        }
        if (!EqualityUtil.areEqual(this.boundary, other.boundary)) {
            return false;
        }
        if (!EqualityUtil.areEqual(this.nextOffset, other.nextOffset)) {
            return false;
        }
        if (this.stale != other.stale) {
            return false;
        }
        if (!EqualityUtil.areEqual(this.initial, other.initial)) {
            return false;
        }
        if (!EqualityUtil.areEqual(this.refresh, other.refresh)) {
            return false;
        }
        return EqualityUtil.areEqual(this.append, other.append);
    }

    @NotNull
    public final RemoteSessionState getAppend() {
        return this.append;
    }

    @Nullable
    public final CatalogBoundary getBoundary() {
        return this.boundary;
    }

    @Nullable
    public final DesktopRemoteCatalogFilter getFilter() {
        return this.filter;
    }

    @NotNull
    public final RemoteSessionState getInitial() {
        return this.initial;
    }

    @NotNull
    public final List<DesktopSession> getItems() {
        return this.items;
    }

    @Nullable
    public final ULong getNextOffset() {
        return this.nextOffset;
    }

    public final long getQueryRevision() {
        return this.queryRevision;
    }

    @NotNull
    public final RemoteSessionState getRefresh() {
        return this.refresh;
    }

    public final long getRevision() {
        return this.revision;
    }

    public final boolean getStale() {
        return this.stale;
    }

    @NotNull
    public final DesktopRemoteTarget getTarget() {
        return this.target;
    }

    @Override
    public int hashCode() {
        // target contributes through its deviceId field rather than its own hashCode.
        int hash = this.target.deviceId.hashCode() * 31;
        DesktopRemoteCatalogFilter desktopRemoteCatalogFilter = this.filter;
        // A null filter adds 0; with a null filter, the running value after this line is
        // deviceId.hashCode() * 961.
        hash = (hash + (desktopRemoteCatalogFilter == null ? 0 : desktopRemoteCatalogFilter.hashCode())) * 31;
        // The long fields are folded in through HashUtils3.combineHash with 31, instead of the
        // inline add-then-multiply used for the reference fields.
        hash = HashUtils3.combineHash(this.revision, hash, 31);
        hash = HashUtils3.combineHash(this.queryRevision, hash, 31);
        hash = (hash + this.items.hashCode()) * 31;
        CatalogBoundary catalogBoundary = this.boundary;
        hash = (hash + (catalogBoundary == null ? 0 : catalogBoundary.hashCode())) * 31;
        ULong uLong = this.nextOffset;
        // Like filter and boundary, a null nextOffset adds 0 before the multiply by 31.
        hash = (hash + (uLong != null ? uLong.hashCode() : 0)) * 31;
        // The stale flag is folded in through BooleanHashCombiner.combine with 31.
        hash = BooleanHashCombiner.combine(this.stale, hash, 31);
        hash = (this.initial.hashCode() + hash) * 31;
        hash = (this.refresh.hashCode() + hash) * 31;
        // append is added last without a trailing multiply, matching the field order used in
        // equals.
        return this.append.hashCode() + hash;
    }

    public final void setAppend(@NotNull RemoteSessionState remoteSessionState) {
        Objects.requireNonNull(remoteSessionState);
        this.append = remoteSessionState;
    }

    public final void setBoundary(@Nullable CatalogBoundary catalogBoundary) {
        this.boundary = catalogBoundary;
    }

    public final void setFilter(@Nullable DesktopRemoteCatalogFilter desktopRemoteCatalogFilter) {
        this.filter = desktopRemoteCatalogFilter;
    }

    public final void setInitial(@NotNull RemoteSessionState remoteSessionState) {
        Objects.requireNonNull(remoteSessionState);
        this.initial = remoteSessionState;
    }

    /**
     * Replaces the list reference; the new list is stored without copying.
     */
    public final void setItems(@NotNull List<DesktopSession> list) {
        Objects.requireNonNull(list);
        this.items = list;
    }

    public final void setNextOffset(@Nullable ULong uLong) {
        this.nextOffset = uLong;
    }

    /**
     * queryRevision and revision have independent setters, so updating one leaves the other
     * unchanged.
     */
    public final void setQueryRevision(long queryRevision) {
        this.queryRevision = queryRevision;
    }

    public final void setRefresh(@NotNull RemoteSessionState remoteSessionState) {
        Objects.requireNonNull(remoteSessionState);
        this.refresh = remoteSessionState;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    /**
     * Setting stale changes equals and hashCode, like every other setter here.
     */
    public final void setStale(boolean stale) {
        this.stale = stale;
    }

    public final void setTarget(@NotNull DesktopRemoteTarget desktopRemoteTarget) {
        Objects.requireNonNull(desktopRemoteTarget);
        this.target = desktopRemoteTarget;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder sb = new StringBuilder("DesktopRemoteCatalogSnapshot(target=");
        sb.append(this.target);
        sb.append(", filter=");
        sb.append(this.filter);
        sb.append(", revision=");
        // LongAppender.append receives the value, radix 10, the builder and the next label, so
        // each revision is followed by the next field's label.
        LongAppender.append(this.revision, 10, sb, ", queryRevision=");
        LongAppender.append(this.queryRevision, 10, sb, ", items=");
        sb.append(this.items);
        sb.append(", boundary=");
        sb.append(this.boundary);
        sb.append(", nextOffset=");
        sb.append(this.nextOffset);
        sb.append(", stale=");
        sb.append(this.stale);
        sb.append(", initial=");
        sb.append(this.initial);
        sb.append(", refresh=");
        sb.append(this.refresh);
        sb.append(", append=");
        sb.append(this.append);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Companion has no members; this single instance is all it provides.
     */
    public static final class Companion {
        public Companion() {
        }
    }

}
