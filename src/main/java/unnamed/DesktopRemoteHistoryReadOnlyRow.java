package unnamed;

import com.alibaba.dalrinia.core.DesktopRemoteHistoryReadOnlyReason;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Mutable row linking a session reference to its read-only reason. The setters change fields that
 * equals and hashCode use, so a row modified while stored in a hash set or used as a map key can
 * no longer be found.
 */
public final class DesktopRemoteHistoryReadOnlyRow {
    /**
     * A stateless marker instance. The int constructor argument is ignored.
     */
    public static final @bn8 SentinelMarker Companion = new SentinelMarker(0);

    public @bn8 DesktopRemoteSessionRef reference;

    public @bn8 DesktopRemoteHistoryReadOnlyReason reason;

    public DesktopRemoteHistoryReadOnlyRow(@bn8 DesktopRemoteSessionRef reference, @bn8 DesktopRemoteHistoryReadOnlyReason reason) {
        super();
        this.reference = reference;
        this.reason = reason;
    }

    public final @bn8 DesktopRemoteSessionRef getReference() {
        return this.reference;
    }

    public final void setReference(@bn8 DesktopRemoteSessionRef value) {
        this.reference = value;
    }

    public final @bn8 DesktopRemoteHistoryReadOnlyReason getReason() {
        return this.reason;
    }

    public final void setReason(@bn8 DesktopRemoteHistoryReadOnlyReason value) {
        this.reason = value;
    }

    public final @bn8 DesktopRemoteHistoryReadOnlyRow copy(@bn8 DesktopRemoteSessionRef reference, @bn8 DesktopRemoteHistoryReadOnlyReason reason) {
        return new DesktopRemoteHistoryReadOnlyRow(reference, reason);
    }

    /**
     * Bit 1 keeps the existing reference and bit 2 keeps the existing reason. Mask 3 yields a copy
     * equal to the original. The trailing object is unused.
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
    public @bn8 String toString() {
        return "DesktopRemoteHistoryReadOnlyRow(reference=" + this.reference + ", reason=" + this.reason + ")";
    }

    @Override
    public int hashCode() {
        // The hash is the reference hash times 31 plus the reason hash. Both fields are
        // dereferenced, so a null set through a setter makes this throw.
        var n = this.reference.hashCode();
        return n * 31 + this.reason.hashCode();
    }

    @Override
    public boolean equals(@yo8 Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof DesktopRemoteHistoryReadOnlyRow other)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reference, other.reference)) {
            return false;
        }
        // The reason is compared by reference, not with equals.
        return this.reason == other.reason;
    }

    /**
     * These accessors return the same fields as getReference and getReason.
     */
    public final @bn8 DesktopRemoteSessionRef getReferenceValue() {
        return this.reference;
    }

    public final @bn8 DesktopRemoteHistoryReadOnlyReason getReasonState() {
        return this.reason;
    }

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
