package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteTaskBadge;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Presentation model of a remote task row.
 *
 * @property id Row id.
 * @property title Primary title runs.
 * @property summary Secondary summary runs.
 * @property badge Status badge value.
 * @property statusText Status label.
 * @property openEnabled Whether the row should be actionable.
 * @property menu Menu actions attached to this row.
 */
public final class RemoteTaskRow {
    @NonNull
    public final String statusText;
    @NonNull
    public final List<RemoteTextRun> title;
    @NonNull
    public final String id;
    public final boolean openEnabled;
    @NonNull
    public final List<RemoteMenuItem> menu;
    @NonNull
    public final List<RemoteTextRun> summary;
    @NonNull
    public final RemoteTaskBadge badge;

    public RemoteTaskRow(@NonNull String id, @NonNull List<RemoteTextRun> title,
                         @NonNull List<RemoteTextRun> summary, @NonNull RemoteTaskBadge badge,
                         @NonNull String statusText, boolean openEnabled,
                         @NonNull List<RemoteMenuItem> menu) {

        // Lists are stored as passed with no copy, so later changes by the caller show in this row
        // and alter its equals and hashCode.
        this.id = id;
        this.title = title;
        this.summary = summary;
        this.badge = badge;
        this.statusText = statusText;
        this.openEnabled = openEnabled;
        this.menu = menu;

    }

    /**
     * Bit set in i keeps this row's field, bit clear takes the argument (id=1, title=2, summary=4,
     * badge=8, statusText=16, openEnabled=32, menu=64); for example, i=126 replaces only id. obj
     * is ignored.
     */
    public static /* synthetic */ RemoteTaskRow copy(RemoteTaskRow remoteTaskRow, String str, java.util.List list, java.util.List list2, RemoteTaskBadge remoteTaskBadge, String str2, boolean z, java.util.List list3, int i, Object obj) {
        return remoteTaskRow.copy((i & 1) != 0 ? remoteTaskRow.id : str, (i & 2) != 0 ? remoteTaskRow.title : list, (i & 4) != 0 ? remoteTaskRow.summary : list2, (i & 8) != 0 ? remoteTaskRow.badge : remoteTaskBadge, (i & 16) != 0 ? remoteTaskRow.statusText : str2, (i & 32) != 0 ? remoteTaskRow.openEnabled : z, (i & 64) != 0 ? remoteTaskRow.menu : list3);
    }

    /**
     * Returns the row id.
     *
     * @return Row id value.
     */
    @NonNull
    public final String getId() {
        return this.id;
    }

    /**
     * Returns the primary title runs.
     *
     * @return Primary title runs value.
     */
    @NonNull
    public final List<RemoteTextRun> getTitle() {
        return this.title;
    }

    /**
     * Returns the summary runs.
     *
     * @return Summary runs value.
     */
    @NonNull
    public final List<RemoteTextRun> getSummary() {
        return this.summary;
    }

    /**
     * Returns the badge descriptor.
     *
     * @return Badge descriptor value.
     */
    @NonNull
    public final RemoteTaskBadge getBadge() {
        return this.badge;
    }

    /**
     * Returns the status label.
     *
     * @return Status label value.
     */
    @NonNull
    public final String getStatusText() {
        return this.statusText;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteTaskRow)) {
            return false;
        }
        RemoteTaskRow remoteTaskRow = (RemoteTaskRow) obj;
        // badge is compared by reference, unlike the other fields, so two rows match only when
        // they hold the same badge instance.
        return Intrinsics.areEqual(this.id, remoteTaskRow.id) && Intrinsics.areEqual(this.title, remoteTaskRow.title) && Intrinsics.areEqual(this.summary, remoteTaskRow.summary) && this.badge == remoteTaskRow.badge && Intrinsics.areEqual(this.statusText, remoteTaskRow.statusText) && this.openEnabled == remoteTaskRow.openEnabled && Intrinsics.areEqual(this.menu, remoteTaskRow.menu);
    }

    /**
     * Returns whether the row can be opened.
     *
     * @return Whether the row can be opened value.
     */
    public final boolean getOpenEnabled() {
        return this.openEnabled;
    }

    /**
     * Returns the menu descriptors.
     *
     * @return Menu descriptors value.
     */
    @NonNull
    public final List<RemoteMenuItem> getMenu() {
        return this.menu;
    }

    /**
     * Builds a new row and leaves this one unchanged; the lists are shared, not copied.
     */
    @NonNull
    public final RemoteTaskRow copy(@NonNull String str,
                                    @NonNull List<RemoteTextRun> list,
                                    @NonNull List<RemoteTextRun> list2,
                                    @NonNull RemoteTaskBadge remoteTaskBadge,
                                    @NonNull String str2,
                                    boolean z,
                                    @NonNull List<RemoteMenuItem> list3) {
        return new RemoteTaskRow(str, list, list2, remoteTaskBadge, str2, z, list3);
    }

    @Override
    public int hashCode() {
        // Mixes every field that equals checks, so equal rows hash alike; a field added to equals
        // must be mixed in here too.
        return BooleanHashing.mix(this.openEnabled, HashCombiner.combine(this.statusText, (ListHashing.mix(this.summary, ListHashing.mix(this.title, this.id.hashCode() * 31, 31), 31) + this.badge.hashCode()) * 31, 31), 31) + this.menu.hashCode();
    }

    /**
     * These accessors return the same fields as the getters above, so either name can be used.
     */
    @NonNull
    public final RemoteTaskBadge getBadgeInfo() {
        return this.badge;
    }

    @NonNull
    public final String getRowId() {
        return this.id;
    }

    @NonNull
    public final List<RemoteMenuItem> getMenuItems() {
        return this.menu;
    }

    public final boolean isOpenEnabled() {
        return this.openEnabled;
    }

    @NonNull
    public final String getStatusLabel() {
        return this.statusText;
    }

    @NonNull
    public final List<RemoteTextRun> getSummaryList() {
        return this.summary;
    }

    @NonNull
    public final List<RemoteTextRun> getTitleList() {
        return this.title;
    }

    @Override
    @NonNull
    public String toString() {
        // Prints every field, including the full title, summary and menu lists.
        return "RemoteTaskRow(id=" + this.id + ", title=" + this.title + ", summary=" + this.summary + ", badge=" + this.badge + ", statusText=" + this.statusText + ", openEnabled=" + this.openEnabled + ", menu=" + this.menu + ')';
    }
}
