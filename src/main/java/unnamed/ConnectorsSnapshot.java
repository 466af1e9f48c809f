/*
 * Mutable, data-class style snapshot of a connectors screen: a version counter, a closed flag, a
 * required home state, and optional search, detail and notice parts. equals, hashCode and toString
 * cover all six fields, and copy builds a new snapshot with any of them replaced. Every field has
 * a public setter, so mutating a snapshot changes its equality and hash; it must not be mutated
 * while it is a key in a hash-based collection.
 */
package unnamed;

import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class ConnectorsSnapshot {
    @NotNull
    public static final Companion Companion = new Companion(0);
    /**
     * The fields are public and mutable. home is declared non-null, while search, detail and
     * notice may be null.
     */
    public boolean closed;
    @Nullable
    public ConnectorsDetail detail;
    @NotNull
    public ConnectorsHomeState home;
    @Nullable
    public ConnectorsNotice notice;
    @Nullable
    public ConnectorSearch search;
    public long version;

    public ConnectorsSnapshot(final long version, final boolean closed, @NotNull final ConnectorsHomeState home, final ConnectorSearch search, final ConnectorsDetail detail, final ConnectorsNotice notice) {
        this.version = version;
        this.closed = closed;
        this.home = home;
        this.search = search;
        this.detail = detail;
        this.notice = notice;
    }

    /**
     * Default-argument bridge for copy: each set bit in n takes that field from the source instead
     * of the argument, with 0x1 version, 0x2 closed, 0x4 home, 0x8 search, 0x10 detail and 0x20
     * notice; o is ignored. Example: n = 0x3E with version 7 gives a copy of the source whose
     * version is 7.
     */
    public static ConnectorsSnapshot copy$default(final ConnectorsSnapshot connectorsSnapshot, long version, boolean closed, ConnectorsHomeState home, ConnectorSearch search, ConnectorsDetail detail, ConnectorsNotice notice, int n, final Object o) {
        if ((n & 0x1) != 0x0) {
            version = connectorsSnapshot.version;
        }
        if ((n & 0x2) != 0x0) {
            closed = connectorsSnapshot.closed;
        }
        if ((n & 0x4) != 0x0) {
            home = connectorsSnapshot.home;
        }
        if ((n & 0x8) != 0x0) {
            search = connectorsSnapshot.search;
        }
        if ((n & 0x10) != 0x0) {
            detail = connectorsSnapshot.detail;
        }
        if ((n & 0x20) != 0x0) {
            notice = connectorsSnapshot.notice;
        }
        return connectorsSnapshot.copy(version, closed, home, search, detail, notice);
    }

    public final long component1() {
        return this.version;
    }

    public final boolean component2() {
        return this.closed;
    }

    @NotNull
    public final ConnectorsHomeState component3() {
        return this.home;
    }

    @Nullable
    public final ConnectorSearch component4() {
        return this.search;
    }

    @Nullable
    public final ConnectorsDetail component5() {
        return this.detail;
    }

    @Nullable
    public final ConnectorsNotice component6() {
        return this.notice;
    }

    @NotNull
    public final ConnectorsSnapshot copy(final long n, final boolean b, @NotNull final ConnectorsHomeState connectorsHomeState, @Nullable final ConnectorSearch connectorSearch, @Nullable final ConnectorsDetail connectorsDetail, @Nullable final ConnectorsNotice connectorsNotice) {
        return new ConnectorsSnapshot(n, b, connectorsHomeState, connectorSearch, connectorsDetail, connectorsNotice);
    }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConnectorsSnapshot)) {
            return false;
        }
        final ConnectorsSnapshot connectorsSnapshot = (ConnectorsSnapshot)o;
        // Compares the two primitives directly and the four objects through Equality.areEqual, in
        // declaration order, stopping at the first difference.
        return this.version == connectorsSnapshot.version && this.closed == connectorsSnapshot.closed && Equality.areEqual(this.home, connectorsSnapshot.home) && Equality.areEqual(this.search, connectorsSnapshot.search) && Equality.areEqual(this.detail, connectorsSnapshot.detail) && Equality.areEqual(this.notice, connectorsSnapshot.notice);
    }

    @Nullable
    public final ConnectorsDetail getDetail() {
        return this.detail;
    }

    @NotNull
    public final ConnectorsHomeState getHome() {
        return this.home;
    }

    @Nullable
    public final ConnectorsNotice getNotice() {
        return this.notice;
    }

    @Nullable
    public final ConnectorSearch getSearch() {
        return this.search;
    }

    public final long getVersion() {
        return this.version;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 31 before the next field is added, and a null
        // search, detail or notice contributes 0.
        final int versionHash = Long.hashCode(this.version) * 31;
        // BooleanHashStep combines closed with versionHash using 31, and home's hash is added to
        // that result before the next multiplication.
        final int closedHash = BooleanHashStep.apply(this.closed, versionHash, 31);
        final int n2 = (this.home.hashCode() + closedHash) * 31;
        final ConnectorSearch search = this.search;
        final int hashCode = (n2 + ((search == null) ? 0 : search.hashCode())) * 31;
        final ConnectorsDetail detail = this.detail;
        final int hashCode2 = (hashCode + ((detail == null) ? 0 : detail.hashCode())) * 31;
        final ConnectorsNotice notice = this.notice;
        return hashCode2 + ((notice != null) ? notice.hashCode() : 0);
    }

    public final boolean isClosed() {
        return this.closed;
    }

    public final void setClosed(final boolean closed) {
        this.closed = closed;
    }

    public final void setDetail(@Nullable final ConnectorsDetail detail) {
        this.detail = detail;
    }

    public final void setHome(@NotNull final ConnectorsHomeState home) {
        this.home = home;
    }

    public final void setNotice(@Nullable final ConnectorsNotice notice) {
        this.notice = notice;
    }

    public final void setSearch(@Nullable final ConnectorSearch search) {
        this.search = search;
    }

    public final void setVersion(final long version) {
        this.version = version;
    }

    @NotNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ConnectorsSnapshot(version=");
        // The closed value appended next has no label of its own, so the ", closed=" text is
        // passed to LongAppendStep together with the base-10 version.
        LongAppendStep.apply(this.version, 10, builder, ", closed=");
        return builder.append(this.closed).append(", home=").append(this.home).append(", search=").append(this.search).append(", detail=").append(this.detail).append(", notice=").append(this.notice).append(')').toString();
    }

    /**
     * This overload only forwards to the main constructor; the marker argument is unused.
     */
    public ConnectorsSnapshot(long version, boolean closed, ConnectorsHomeState home, ConnectorSearch search, ConnectorsDetail detail, ConnectorsNotice notice, DefaultConstructorMarker marker) {
        this(version, closed, home, search, detail, notice);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
