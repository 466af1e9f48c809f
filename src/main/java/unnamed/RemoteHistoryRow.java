/*
 * Immutable row for a remote session history list: a session reference, an optional title and
 * timestamps, a pinned flag, a run state and an attention value. Reference, run state and
 * attention are null-checked on construction and in copy, and equality and hashing cover all seven
 * fields. getReferenceLabel derives a string from the reference through
 * RemoteHistoryPresentationKt. copy$default fills unspecified fields from an existing row, and the
 * masked constructor fills them from defaults.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.history.RemoteHistoryPresentationKt;

import com.alibaba.dalrinia.core.DesktopRemoteRunState;
import com.alibaba.dalrinia.core.DesktopRemoteTaskAttention;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteHistoryRow {
    @NonNull
    public final DesktopRemoteSessionRef reference;
    @Nullable
    public final String title;
    /**
     * Boxed Long so that a missing time is null rather than 0.
     */
    @Nullable
    public final Long createdAtMillis;
    public final boolean pinned;
    @NonNull
    public final DesktopRemoteRunState runState;
    @NonNull
    public final DesktopRemoteTaskAttention attention;
    @Nullable
    public final Long updatedAtMillis;

    /**
     * Only the title and the two timestamps may be null; a null in any other object parameter
     * throws via Intrinsics before any field is set.
     */
    public RemoteHistoryRow(@NonNull DesktopRemoteSessionRef reference, @Nullable String title, @Nullable Long createdAtMillis, boolean pinned, @NonNull DesktopRemoteRunState runState, @NonNull DesktopRemoteTaskAttention attention, @Nullable Long updatedAtMillis) {
        Intrinsics.checkNotNullParameter(reference, "reference");
        Intrinsics.checkNotNullParameter(runState, "runState");
        Intrinsics.checkNotNullParameter(attention, "attention");
        this.reference = reference;
        this.title = title;
        this.createdAtMillis = createdAtMillis;
        this.pinned = pinned;
        this.runState = runState;
        this.attention = attention;
        this.updatedAtMillis = updatedAtMillis;
    }

    @NonNull
    public final DesktopRemoteSessionRef getReference() {
        return this.reference;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    @Nullable
    public final Long getCreatedAtMillis() {
        return this.createdAtMillis;
    }

    public final boolean isPinned() {
        return this.pinned;
    }

    @NonNull
    public final DesktopRemoteRunState getRunState() {
        return this.runState;
    }

    @NonNull
    public final DesktopRemoteTaskAttention getAttention() {
        return this.attention;
    }

    @Nullable
    public final Long getUpdatedAtMillis() {
        return this.updatedAtMillis;
    }

    /**
     * Computed on each call by passing only the reference to remoteHistoryRowKey; no other field
     * affects it.
     */
    @NonNull
    public final String getReferenceLabel() {
        return RemoteHistoryPresentationKt.remoteHistoryRowKey(this.reference);
    }

    /**
     * The componentN accessors return the seven fields in declaration order for Kotlin
     * destructuring.
     */
    @NonNull
    public final DesktopRemoteSessionRef component1() {
        return this.reference;
    }

    @Nullable
    public final String component2() {
        return this.title;
    }

    @Nullable
    public final Long component3() {
        return this.createdAtMillis;
    }

    public final boolean component4() {
        return this.pinned;
    }

    @NonNull
    public final DesktopRemoteRunState component5() {
        return this.runState;
    }

    @NonNull
    public final DesktopRemoteTaskAttention component6() {
        return this.attention;
    }

    @Nullable
    public final Long component7() {
        return this.updatedAtMillis;
    }

    @NonNull
    public final RemoteHistoryRow copy(@NonNull DesktopRemoteSessionRef reference, @Nullable String title, @Nullable Long createdAtMillis, boolean pinned, @NonNull DesktopRemoteRunState runState, @NonNull DesktopRemoteTaskAttention attention, @Nullable Long updatedAtMillis) {
        Intrinsics.checkNotNullParameter(reference, "reference");
        Intrinsics.checkNotNullParameter(runState, "runState");
        Intrinsics.checkNotNullParameter(attention, "attention");
        return new RemoteHistoryRow(reference, title, createdAtMillis, pinned, runState, attention, updatedAtMillis);
    }

    /**
     * Each set mask bit keeps one field from row, in declaration order: 1 reference, 2 title, 4
     * createdAtMillis, 8 pinned, 0x10 runState, 0x20 attention, 0x40 updatedAtMillis. For example,
     * mask 0x77 replaces only pinned. The marker is not read.
     */
    public static RemoteHistoryRow copy$default(RemoteHistoryRow row, DesktopRemoteSessionRef reference, String title, Long createdAtMillis, boolean pinned, DesktopRemoteRunState runState, DesktopRemoteTaskAttention attention, Long updatedAtMillis, int mask, Object marker) {
        if ((mask & 1) != 0) {
            reference = row.reference;
        }
        if ((mask & 2) != 0) {
            title = row.title;
        }
        if ((mask & 4) != 0) {
            createdAtMillis = row.createdAtMillis;
        }
        if ((mask & 8) != 0) {
            pinned = row.pinned;
        }
        if ((mask & 0x10) != 0) {
            runState = row.runState;
        }
        if ((mask & 0x20) != 0) {
            attention = row.attention;
        }
        if ((mask & 0x40) != 0) {
            updatedAtMillis = row.updatedAtMillis;
        }
        return row.copy(reference, title, createdAtMillis, pinned, runState, attention, updatedAtMillis);
    }

    @Override
    @NonNull
    public String toString() {
        return "RemoteHistoryRow(reference=" + this.reference + ", title=" + this.title + ", createdAtMillis=" + this.createdAtMillis + ", pinned=" + this.pinned + ", runState=" + (Object)this.runState + ", attention=" + (Object)this.attention + ", updatedAtMillis=" + this.updatedAtMillis + ")";
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order with multiplier 31, with nulls counting as 0, so
        // rows equal under equals hash alike.
        int n = this.reference.hashCode();
        n = n * 31 + (this.title == null ? 0 : this.title.hashCode());
        n = n * 31 + (this.createdAtMillis == null ? 0 : this.createdAtMillis.hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the pinned flag alone
        // changes the hash.
        n = n * 31 + Boolean.hashCode(this.pinned);
        n = n * 31 + this.runState.hashCode();
        n = n * 31 + this.attention.hashCode();
        return n * 31 + (this.updatedAtMillis == null ? 0 : this.updatedAtMillis.hashCode());
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof RemoteHistoryRow)) {
            return false;
        }
        RemoteHistoryRow remoteHistoryRow = (RemoteHistoryRow)object;
        // Intrinsics.areEqual treats two nulls as equal, so two rows without a title or timestamps
        // still match on those fields.
        if (!Intrinsics.areEqual(this.reference, remoteHistoryRow.reference)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, remoteHistoryRow.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAtMillis, remoteHistoryRow.createdAtMillis)) {
            return false;
        }
        if (this.pinned != remoteHistoryRow.pinned) {
            return false;
        }
        // Run state and attention are compared by identity with != instead of equals.
        if (this.runState != remoteHistoryRow.runState) {
            return false;
        }
        if (this.attention != remoteHistoryRow.attention) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updatedAtMillis, remoteHistoryRow.updatedAtMillis)) {
            return false;
        }
        return true;
    }

    /**
     * Unlike copy$default, this mask supplies defaults, not old values. Bit 0x20 sets attention to
     * DesktopRemoteTaskAttention.NONE and bit 0x40 sets updatedAtMillis to null; other bits are
     * ignored, so mask 0x60 applies both. The null checks still run afterwards in the main
     * constructor.
     */
    public RemoteHistoryRow(DesktopRemoteSessionRef reference, String title, Long createdAtMillis, boolean pinned, DesktopRemoteRunState runState, DesktopRemoteTaskAttention attention, Long updatedAtMillis, int mask, DefaultConstructorMarker marker) {
        this(reference, title, createdAtMillis, pinned, runState,
                (mask & 0x20) != 0 ? DesktopRemoteTaskAttention.NONE : attention,
                (mask & 0x40) != 0 ? null : updatedAtMillis);
    }
}
