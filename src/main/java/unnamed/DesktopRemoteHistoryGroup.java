/*
 * Mutable value holder grouping a device, an expanded flag, an optional catalog snapshot and a
 * list of read-only rows. equals, hashCode and toString cover all four fields. The componentN
 * methods and copy let callers destructure a group or clone it with changes, while the setters
 * change fields in place. Because hashCode reads the mutable fields, changing a group after
 * storing it in a hash-based collection leaves it in the wrong bucket.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteHistoryGroup {
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public DesktopRemoteHistoryDevice device;
    public boolean expanded;
    @Nullable
    public DesktopRemoteCatalogSnapshot catalog;
    @NonNull
    public List<DesktopRemoteHistoryReadOnlyRow> readOnlyRows;

    public DesktopRemoteHistoryGroup(@NonNull DesktopRemoteHistoryDevice device, boolean expanded, @Nullable DesktopRemoteCatalogSnapshot catalog, @NonNull List<DesktopRemoteHistoryReadOnlyRow> readOnlyRows) {
        this.device = device;
        this.expanded = expanded;
        this.catalog = catalog;
        this.readOnlyRows = readOnlyRows;
    }

    /* synthetic */ public static DesktopRemoteHistoryGroup copy$default(DesktopRemoteHistoryGroup desktopRemoteHistoryGroup, DesktopRemoteHistoryDevice desktopRemoteHistoryDevice, boolean bl, DesktopRemoteCatalogSnapshot desktopRemoteCatalogSnapshot, List list, int n, Object object) {
        // Each set bit in n keeps the current field instead of the passed argument: 1 device, 2
        // expanded, 4 catalog, 8 rows. For example, n = 5 keeps device and catalog and takes the
        // new expanded flag and rows. The trailing object parameter is ignored.
        if ((n & 1) != 0) {
            desktopRemoteHistoryDevice = desktopRemoteHistoryGroup.device;
        }
        if ((n & 2) != 0) {
            bl = desktopRemoteHistoryGroup.expanded;
        }
        if ((n & 4) != 0) {
            desktopRemoteCatalogSnapshot = desktopRemoteHistoryGroup.catalog;
        }
        if ((n & 8) != 0) {
            list = desktopRemoteHistoryGroup.readOnlyRows;
        }
        // The result is a new instance, but the rows list itself is shared, not copied.
        return desktopRemoteHistoryGroup.copy(desktopRemoteHistoryDevice, bl, desktopRemoteCatalogSnapshot, list);
    }

    @NonNull
    public final DesktopRemoteHistoryDevice component1() {
        return this.device;
    }

    public final boolean component2() {
        return this.expanded;
    }

    @Nullable
    public final DesktopRemoteCatalogSnapshot component3() {
        return this.catalog;
    }

    @NonNull
    public final List<DesktopRemoteHistoryReadOnlyRow> component4() {
        return this.readOnlyRows;
    }

    @NonNull
    public final DesktopRemoteHistoryGroup copy(@NonNull DesktopRemoteHistoryDevice desktopRemoteHistoryDevice, boolean bl, @Nullable DesktopRemoteCatalogSnapshot desktopRemoteCatalogSnapshot, @NonNull List<DesktopRemoteHistoryReadOnlyRow> list) {
        // Passes the list reference through, so the copy and the caller share the same rows list.
        return new DesktopRemoteHistoryGroup(desktopRemoteHistoryDevice, bl, desktopRemoteCatalogSnapshot, list);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DesktopRemoteHistoryGroup)) {
            return false;
        }
        DesktopRemoteHistoryGroup other = (DesktopRemoteHistoryGroup)object;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, which matters
        // for the nullable catalog.
        if (!Intrinsics.areEqual(this.device, other.device)) {
            return false;
        }
        if (this.expanded != other.expanded) {
            return false;
        }
        if (!Intrinsics.areEqual(this.catalog, other.catalog)) {
            return false;
        }
        // Lists compare element by element, so two groups with equal rows in the same order match
        // even if the list instances differ.
        return Intrinsics.areEqual(this.readOnlyRows, other.readOnlyRows);
    }

    @Nullable
    public final DesktopRemoteCatalogSnapshot getCatalog() {
        return this.catalog;
    }

    @NonNull
    public final DesktopRemoteHistoryDevice getDevice() {
        return this.device;
    }

    @NonNull
    public final List<DesktopRemoteHistoryReadOnlyRow> getReadOnlyRows() {
        return this.readOnlyRows;
    }

    @Override
    public int hashCode() {
        // Combines fields as ((device * 31 + e) * 31 + c) * 31 + rows, where e is 1 when expanded
        // and 0 otherwise, and c is 0 for a null catalog. For example, device hash 2, expanded, a
        // null catalog and rows hash 5 give ((62 + 1) * 31 + 0) * 31 + 5 = 60548.
        int n = this.device.hashCode();
        int n2 = this.expanded ? 1 : 0;
        int n3 = n2;
        // n3 already equals n2 here, so the flag still contributes just 0 or 1.
        if (n2 != 0) {
            n3 = 1;
        }
        n = (n * 31 + n3) * 31;
        DesktopRemoteCatalogSnapshot desktopRemoteCatalogSnapshot = this.catalog;
        n2 = desktopRemoteCatalogSnapshot == null ? 0 : desktopRemoteCatalogSnapshot.hashCode();
        return (n + n2) * 31 + this.readOnlyRows.hashCode();
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    public final void setCatalog(@Nullable DesktopRemoteCatalogSnapshot desktopRemoteCatalogSnapshot) {
        this.catalog = desktopRemoteCatalogSnapshot;
    }

    public final void setDevice(@NonNull DesktopRemoteHistoryDevice desktopRemoteHistoryDevice) {
        this.device = desktopRemoteHistoryDevice;
    }

    public final void setExpanded(boolean bl) {
        this.expanded = bl;
    }

    public final void setReadOnlyRows(@NonNull List<DesktopRemoteHistoryReadOnlyRow> list) {
        this.readOnlyRows = list;
    }

    @Override
    @NonNull
    public String toString() {
        return "DesktopRemoteHistoryGroup(device=" + this.device + ", expanded=" + this.expanded + ", catalog=" + this.catalog + ", readOnlyRows=" + this.readOnlyRows + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
