/*
 * Holds a mutable snapshot of target-selection state: a revision, the selected ComputerTarget, two
 * flags, the device list and an optional pending exit. Fields are public and have setters. copy
 * builds a new instance from six values, and copy$default keeps the fields whose mask bits are
 * set. equals, hashCode and toString use the fields in constructor order, and nothing copies or
 * checks the inputs, so the device list is shared with the caller.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ComputerTarget;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteHomeTaskTargetSnapshot {
    public boolean canSelect;
    @NonNull
    public List<DeviceItemState> devices;
    /**
     * The only nullable field: hashCode adds 0 for it when it is null, and the constructor and
     * copy accept null.
     */
    @Nullable
    public DesktopRemoteHomeTaskExit pendingExit;
    /**
     * Compared first by equals; hashCode starts from Long.hashCode of this value times 31.
     */
    public long revision;
    @NonNull
    public ComputerTarget selected;
    public boolean selecting;
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Mask bits follow constructor order: 1 revision, 2 selected, 4 selecting, 8 canSelect, 16
     * devices, 32 pendingExit, and a set bit keeps the current value. For example, mask 62 sets
     * every bit except 1, so the result differs from the original only in its new revision.
     */
    public static DesktopRemoteHomeTaskTargetSnapshot copy$default(DesktopRemoteHomeTaskTargetSnapshot desktopRemoteHomeTaskTargetSnapshot, long revision, ComputerTarget computerTarget, boolean selecting, boolean canSelect, List list, DesktopRemoteHomeTaskExit desktopRemoteHomeTaskExit, int mask, Object handler) {
        return desktopRemoteHomeTaskTargetSnapshot.copy((mask & 1) != 0 ? desktopRemoteHomeTaskTargetSnapshot.revision : revision, (mask & 2) != 0 ? desktopRemoteHomeTaskTargetSnapshot.selected : computerTarget, (mask & 4) != 0 ? desktopRemoteHomeTaskTargetSnapshot.selecting : selecting, (mask & 8) != 0 ? desktopRemoteHomeTaskTargetSnapshot.canSelect : canSelect, (mask & 16) != 0 ? desktopRemoteHomeTaskTargetSnapshot.devices : list, (mask & 32) != 0 ? desktopRemoteHomeTaskTargetSnapshot.pendingExit : desktopRemoteHomeTaskExit);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    public DesktopRemoteHomeTaskTargetSnapshot(long revision, @NonNull ComputerTarget computerTarget, boolean selecting, boolean canSelect, @NonNull List<DeviceItemState> list, @Nullable DesktopRemoteHomeTaskExit desktopRemoteHomeTaskExit) {
        this.revision = revision;
        this.selected = computerTarget;
        this.selecting = selecting;
        this.canSelect = canSelect;
        this.devices = list;
        this.pendingExit = desktopRemoteHomeTaskExit;
    }

    /**
     * Forwards to the main constructor; the marker is not read.
     */
    public DesktopRemoteHomeTaskTargetSnapshot(long revision, ComputerTarget computerTarget, boolean selecting, boolean canSelect, List list, DesktopRemoteHomeTaskExit desktopRemoteHomeTaskExit, DefaultConstructorMarker defaultConstructorMarker) {
        this(revision, computerTarget, selecting, canSelect, list, desktopRemoteHomeTaskExit);
    }

    /**
     * The componentN accessors return the fields by constructor position, from 1 for revision
     * through 6 for pendingExit, matching the getters.
     */
    public final long component1() {
        return this.revision;
    }

    @NonNull
    public final ComputerTarget component2() {
        return this.selected;
    }

    public final boolean component3() {
        return this.selecting;
    }

    public final boolean component4() {
        return this.canSelect;
    }

    @NonNull
    public final List<DeviceItemState> component5() {
        return this.devices;
    }

    @Nullable
    public final DesktopRemoteHomeTaskExit component6() {
        return this.pendingExit;
    }

    /**
     * Setters change one field in place and leave revision as it is; mutating a snapshot kept in a
     * hashed collection can change its hashCode.
     */
    public final void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public final void setDevices(@NonNull List<DeviceItemState> list) {
        this.devices = list;
    }

    public final void setPendingExit(@Nullable DesktopRemoteHomeTaskExit desktopRemoteHomeTaskExit) {
        this.pendingExit = desktopRemoteHomeTaskExit;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    public final void setSelected(@NonNull ComputerTarget computerTarget) {
        this.selected = computerTarget;
    }

    public final void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    /**
     * Builds a new snapshot from the arguments only; nothing is read from this instance.
     */
    @NonNull
    public final DesktopRemoteHomeTaskTargetSnapshot copy(long revision, @NonNull ComputerTarget computerTarget, boolean selecting, boolean canSelect, @NonNull List<DeviceItemState> list, @Nullable DesktopRemoteHomeTaskExit desktopRemoteHomeTaskExit) {
        return new DesktopRemoteHomeTaskTargetSnapshot(revision, computerTarget, selecting, canSelect, list, desktopRemoteHomeTaskExit);
    }

    public final boolean getCanSelect() {
        return this.canSelect;
    }

    @NonNull
    public final List<DeviceItemState> getDevices() {
        return this.devices;
    }

    @Nullable
    public final DesktopRemoteHomeTaskExit getPendingExit() {
        return this.pendingExit;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final ComputerTarget getSelected() {
        return this.selected;
    }

    public final boolean getSelecting() {
        return this.selecting;
    }

    /**
     * Checks identity, then type, then each field in constructor order. revision and the booleans
     * use ==, and the rest use ObjectEquality.areEqual. The class is final, so only this exact
     * type can match.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopRemoteHomeTaskTargetSnapshot)) {
            return false;
        }
        DesktopRemoteHomeTaskTargetSnapshot snapshot = (DesktopRemoteHomeTaskTargetSnapshot) other;
        if (this.revision != snapshot.revision) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.selected, snapshot.selected)) {
            return false;
        }
        if (this.selecting != snapshot.selecting) {
            return false;
        }
        if (this.canSelect != snapshot.canSelect) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.devices, snapshot.devices)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.pendingExit, snapshot.pendingExit)) {
            return false;
        }
        return true;
    }

    /**
     * Nests HashCodes.combine and BooleanHashCodes.combine calls so the fields enter in
     * constructor order, then adds pendingExit's hash, or 0 when it is null. The innermost value
     * is (selected hash + Long.hashCode(revision) * 31) * 31; with revision 2 and a selected hash
     * of 7, that is (7 + 62) * 31 = 2139.
     */
    @Override
    public int hashCode() {
        return HashCodes.combine(this.devices, BooleanHashCodes.combine(this.canSelect, BooleanHashCodes.combine(this.selecting, (this.selected.hashCode() + (Long.hashCode(this.revision) * 31)) * 31, 31), 31), 31) + (this.pendingExit == null ? 0 : this.pendingExit.hashCode());
    }

    /**
     * Prints name=value pairs in constructor order inside
     * DesktopRemoteHomeTaskTargetSnapshot(...); a null pendingExit prints as null.
     */
    @Override
    @NonNull
    public String toString() {
        long revision = this.revision;
        ComputerTarget computerTarget = this.selected;
        boolean selecting = this.selecting;
        boolean canSelect = this.canSelect;
        List<DeviceItemState> list = this.devices;
        DesktopRemoteHomeTaskExit desktopRemoteHomeTaskExit = this.pendingExit;
        StringBuilder sb2 = new StringBuilder("DesktopRemoteHomeTaskTargetSnapshot(revision=");
        // LongAppender also receives the next label, so ", selected=" is not appended separately.
        LongAppender.append(revision, 10, sb2, ", selected=");
        sb2.append(computerTarget);
        sb2.append(", selecting=");
        sb2.append(selecting);
        sb2.append(", canSelect=");
        sb2.append(canSelect);
        sb2.append(", devices=");
        sb2.append(list);
        sb2.append(", pendingExit=");
        sb2.append(desktopRemoteHomeTaskExit);
        sb2.append(')');
        return sb2.toString();
    }
}
