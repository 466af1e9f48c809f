/*
 * Mutable value holder that pairs a session reference with a read-only reason. Equality, hashing
 * and toString depend on both fields. The static copy overload rebuilds a row from selected
 * fields, taking any field whose mask bit is set from an existing row.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DesktopRemoteHistoryReadOnlyRow {
    /**
     * A shared SentinelMarker instance that has no state.
     */
    public static final @NonNull SentinelMarker Companion = new SentinelMarker(0);

    /**
     * Both fields feed equals and hashCode, so setting either one while the row sits in a
     * hash-based collection leaves it filed under its old hash.
     */
    public @NonNull DesktopRemoteSessionRef reference;

    public @NonNull DesktopRemoteHistoryReadOnlyReason reason;

    public DesktopRemoteHistoryReadOnlyRow(@NonNull DesktopRemoteSessionRef reference, @NonNull DesktopRemoteHistoryReadOnlyReason reason) {
        super();
        this.reference = reference;
        this.reason = reason;
    }

    public final @NonNull DesktopRemoteSessionRef getReference() {
        return this.reference;
    }

    public final void setReference(@NonNull DesktopRemoteSessionRef value) {
        this.reference = value;
    }

    public final @NonNull DesktopRemoteHistoryReadOnlyReason getReason() {
        return this.reason;
    }

    public final void setReason(@NonNull DesktopRemoteHistoryReadOnlyReason value) {
        this.reason = value;
    }

    public final @NonNull DesktopRemoteHistoryReadOnlyRow copy(@NonNull DesktopRemoteSessionRef reference, @NonNull DesktopRemoteHistoryReadOnlyReason reason) {
        return new DesktopRemoteHistoryReadOnlyRow(reference, reason);
    }

    /**
     * Bit 1 keeps the row's reference and bit 2 keeps its reason; the last argument is ignored.
     * For example, mask 2 with a new reference gives a row with the new reference and the old
     * reason, and mask 3 gives an equal copy.
     */
    public static DesktopRemoteHistoryReadOnlyRow copy(DesktopRemoteHistoryReadOnlyRow desktopRemoteHistoryReadOnlyRow, DesktopRemoteSessionRef desktopRemoteSessionRef, DesktopRemoteHistoryReadOnlyReason desktopRemoteHistoryReadOnlyReason, int mask, Object object) {
        if ((mask & 1) != 0) {
            desktopRemoteSessionRef = desktopRemoteHistoryReadOnlyRow.reference;
        }
        if ((mask & 2) != 0) {
            desktopRemoteHistoryReadOnlyReason = desktopRemoteHistoryReadOnlyRow.reason;
        }
        return desktopRemoteHistoryReadOnlyRow.copy(desktopRemoteSessionRef, desktopRemoteHistoryReadOnlyReason);
    }

    @Override
    public @NonNull String toString() {
        return "DesktopRemoteHistoryReadOnlyRow(reference=" + this.reference + ", reason=" + this.reason + ")";
    }

    @Override
    public int hashCode() {
        var n = this.reference.hashCode();
        // Computes 31 × reference hash + reason hash, the same fields that equals compares.
        return n * 31 + this.reason.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof DesktopRemoteHistoryReadOnlyRow other)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reference, other.reference)) {
            return false;
        }
        // The reason is compared by identity, while the reference uses null-safe equals.
        return this.reason == other.reason;
    }

    /**
     * Returns the same field as getReference; getReasonState below likewise mirrors getReason.
     */
    public final @NonNull DesktopRemoteSessionRef getReferenceValue() {
        return this.reference;
    }

    public final @NonNull DesktopRemoteHistoryReadOnlyReason getReasonState() {
        return this.reason;
    }

    /**
     * Has no fields, so all three constructors produce equivalent empty instances and ignore their
     * arguments.
     */
    public static final class SentinelMarker {
        public SentinelMarker() {
            super();
        }

        public SentinelMarker(DefaultConstructorMarker marker) {
        }

        public SentinelMarker(int ignored) {
        }
    }
}
