/*
 * Holds a mutable snapshot of a revision number, a nullable selected mode and a selectability
 * flag, with the Kotlin data-class members: component accessors for destructuring, copy, a
 * mask-driven copy_default, and value-based equals, hashCode and toString. The three fields are
 * public and have setters, so a snapshot used as a map key or set element changes its hash if
 * edited afterwards.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Remote task snapshot.
 */
public final class RemoteTaskSnapshot {
    @NonNull
    public static final Companion Companion = new Companion(0);

    public long revision;
    @Nullable
    public String selectedMode;
    public boolean canSelect;

    /**
     * component1 to component3 return the fields in constructor order, which destructuring relies
     * on, so reordering fields must keep them in step.
     */
    public final long component1() {
        return this.revision;
    }

    @Nullable
    public final String component2() {
        return this.selectedMode;
    }

    public final boolean component3() {
        return this.canSelect;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    public RemoteTaskSnapshot(long aRevision, String aSelectedMode, boolean aCanSelect) {
        super();
        this.revision = aRevision;
        this.selectedMode = aSelectedMode;
        this.canSelect = aCanSelect;
    }

    public final long getRevision() {
        return this.revision;
    }

    public final void setSelectedMode(@Nullable String selectedMode) {
        this.selectedMode = selectedMode;
    }

    @Nullable
    public final String getSelectedMode() {
        return this.selectedMode;
    }

    public final void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public final boolean getCanSelect() {
        return this.canSelect;
    }

    @NonNull
    public final RemoteTaskSnapshot copy(long aRevision, @Nullable String aSelectedMode, boolean aCanSelect) {
        return new RemoteTaskSnapshot(aRevision, aSelectedMode, aCanSelect);
    }

    /**
     * Each set bit in mask keeps the current field instead of the argument: bit 1 revision, bit 2
     * selectedMode, bit 4 canSelect. mask 5 keeps revision and canSelect and takes selectedMode
     * from the argument; marker is not read.
     */
    public static RemoteTaskSnapshot copy_default(RemoteTaskSnapshot aThis, long revision, String selectedMode, boolean canSelect, int mask, Object marker) {
        long l = ((mask & 1) != 0 ? aThis.revision : revision);
        String mode = (mask & 2) != 0 ? aThis.selectedMode : selectedMode;
        boolean select = (mask & 4) != 0 ? aThis.canSelect : canSelect;
        return new RemoteTaskSnapshot(l, mode, select);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder aSB = new StringBuilder();
        // The printed label is DesktopRemoteNewTaskModelSnapshot, not the class name, so logs show
        // that label.
        aSB.append("DesktopRemoteNewTaskModelSnapshot(revision=");
        aSB.append(this.revision);
        aSB.append(", selectedMode=");
        aSB.append(this.selectedMode);
        aSB.append(", canSelect=");
        aSB.append(this.canSelect);
        aSB.append(')');
        return aSB.toString();
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.revision);
        String sT = this.selectedMode;
        // Folds the three fields with multiplier 31, hashing a null mode as 0, over the same
        // fields equals compares, so equal snapshots hash alike.
        result = (result * 31 + (sT == null ? 0 : sT.hashCode())) * 31 + Boolean.hashCode(this.canSelect);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }

        boolean same = true;
        if (!(other instanceof RemoteTaskSnapshot)) {
            return false;
        }

        RemoteTaskSnapshot remoteTaskSnapshot = (RemoteTaskSnapshot) other;
        // Revision is compared first, and the mode and flag are only checked when revisions match.
        if (this.revision == remoteTaskSnapshot.revision) {
            if (!EqualityUtils.areEqual(this.selectedMode, remoteTaskSnapshot.selectedMode)) {
                same = false;
            } else {
                same = this.canSelect == remoteTaskSnapshot.canSelect;
            }
        } else {
            same = false;
        }
        return same;
    }

    /**
     * The marker is not read; this delegates to the three-argument constructor.
     */
    public RemoteTaskSnapshot(long aRevision, String aSelectedMode, boolean aCanSelect, DefaultConstructorMarker marker) {
        this(aRevision, aSelectedMode, aCanSelect);
    }

    /**
     * The three constructors differ only in signature and none of them sets state.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
