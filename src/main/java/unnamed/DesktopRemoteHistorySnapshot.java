/*
 * Mutable record of what a remote-history view currently shows. It holds a revision number, the
 * list of history groups, device loading and error state, and flags for current authorizations,
 * anchor restoring and closed. Besides data-class style copy, copy$default and componentN members,
 * it has public setters, so one snapshot can be updated in place. equals and hashCode read every
 * field, so a snapshot's hash changes whenever a setter runs.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DevicesException;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteHistorySnapshot {
    /**
     * DEFAULT is a Defaults instance, not a snapshot. Defaults has no fields, so it supplies no
     * default values.
     */
    @NonNull
    public static final Defaults DEFAULT = new Defaults(0);

    public long revision;
    
    @NonNull
    public List<DesktopRemoteHistoryGroup> groups;
    public boolean devicesLoading;
    
    @Nullable
    public DevicesException devicesError;
    public boolean authorizationsCurrent;
    public boolean restoringAnchor;
    public boolean closed;

    /**
     * Every field is public and has a setter, so a snapshot held in a HashSet or used as a HashMap
     * key can no longer be found once any field is changed.
     */
    public DesktopRemoteHistorySnapshot(
            long revision,
            @NonNull List<DesktopRemoteHistoryGroup> groups,
            boolean devicesLoading,
            @Nullable DevicesException devicesError,
            boolean authorizationsCurrent,
            boolean restoringAnchor,
            boolean closed) {
        this.revision = revision;
        this.groups = groups;
        this.devicesLoading = devicesLoading;
        this.devicesError = devicesError;
        this.authorizationsCurrent = authorizationsCurrent;
        this.restoringAnchor = restoringAnchor;
        this.closed = closed;
    }

    // Each set bit in mask keeps the corresponding current value instead of the passed one.
    public static DesktopRemoteHistorySnapshot copy$default(
            DesktopRemoteHistorySnapshot snapshot,
            long revision,
            List<DesktopRemoteHistoryGroup> groups,
            boolean devicesLoading,
            DevicesException devicesError,
            boolean authorizationsCurrent,
            boolean restoringAnchor,
            boolean closed,
            int mask,
            Object marker) {
        // Example: a mask of 0x41 sets bits 1 and 0x40, so the copy keeps this snapshot's revision
        // and closed flag and takes the other five values from the arguments. The marker argument
        // is never read.
        return snapshot.copy((mask & 1) != 0 ? snapshot.revision : revision,
                (mask & 2) != 0 ? snapshot.groups : groups,
                (mask & 4) != 0 ? snapshot.devicesLoading : devicesLoading,
                (mask & 8) != 0 ? snapshot.devicesError : devicesError,
                (mask & 0x10) != 0 ? snapshot.authorizationsCurrent : authorizationsCurrent,
                (mask & 0x20) != 0 ? snapshot.restoringAnchor : restoringAnchor,
                (mask & 0x40) != 0 ? snapshot.closed : closed);
    }

    public final long component1() {
        return this.revision;
    }

    @NonNull
    public final List<DesktopRemoteHistoryGroup> component2() {
        return this.groups;
    }

    public final boolean component3() {
        return this.devicesLoading;
    }

    @Nullable
    public final DevicesException component4() {
        return this.devicesError;
    }

    public final boolean component5() {
        return this.authorizationsCurrent;
    }

    public final boolean component6() {
        return this.restoringAnchor;
    }

    public final boolean component7() {
        return this.closed;
    }

    @NonNull
    public final DesktopRemoteHistorySnapshot copy(
            long revision,
            @NonNull List<DesktopRemoteHistoryGroup> groups,
            boolean devicesLoading,
            @Nullable DevicesException devicesError,
            boolean authorizationsCurrent,
            boolean restoringAnchor,
            boolean closed) {
        // The copy is shallow. The new snapshot shares the same groups list and devicesError
        // object as the values passed in.
        return new DesktopRemoteHistorySnapshot(revision,
                groups,
                devicesLoading,
                devicesError,
                authorizationsCurrent,
                restoringAnchor,
                closed);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DesktopRemoteHistorySnapshot)) {
            return false;
        } else {
            DesktopRemoteHistorySnapshot that = (DesktopRemoteHistorySnapshot)other;
            // The primitive revision is compared before the groups list, so snapshots with
            // different revisions are told apart without walking the lists.
            if (this.revision != that.revision) {
                return false;
            } else if (!EqualityChecks.areEqual(this.groups, that.groups)) {
                return false;
            } else if (this.devicesLoading != that.devicesLoading) {
                return false;
            } else if (!EqualityChecks.areEqual(this.devicesError, that.devicesError)) {
                return false;
            } else if (this.authorizationsCurrent != that.authorizationsCurrent) {
                return false;
            } else if (this.restoringAnchor != that.restoringAnchor) {
                return false;
            } else {
                return this.closed == that.closed;
            }
        }
    }

    public final boolean isAuthorizationsCurrent() {
        return this.authorizationsCurrent;
    }

    public final boolean isClosed() {
        return this.closed;
    }

    @Nullable
    public final DevicesException getDevicesError() {
        return this.devicesError;
    }

    public final boolean isDevicesLoading() {
        return this.devicesLoading;
    }

    @NonNull
    public final List<DesktopRemoteHistoryGroup> getGroups() {
        return this.groups;
    }

    public final boolean isRestoringAnchor() {
        return this.restoringAnchor;
    }

    public final long getRevision() {
        return this.revision;
    }

    public final void setAuthorizationsCurrent(boolean value) {
        this.authorizationsCurrent = value;
    }

    public final void setClosed(boolean value) {
        this.closed = value;
    }

    public final void setDevicesError(@Nullable DevicesException value) {
        this.devicesError = value;
    }

    public final void setDevicesLoading(boolean value) {
        this.devicesLoading = value;
    }

    public final void setGroups(@NonNull List<DesktopRemoteHistoryGroup> value) {
        this.groups = value;
    }

    public final void setRestoringAnchor(boolean value) {
        this.restoringAnchor = value;
    }

    public final void setRevision(long value) {
        this.revision = value;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash to the running total and then multiplies by 31, in the
        // same order equals compares them. Example: for revision 1, Long.hashCode gives 1, so the
        // chain starts at 31.
        int result = Long.hashCode(this.revision) * 31;
        result = (this.groups.hashCode() + result) * 31;
        result = (Boolean.hashCode(this.devicesLoading) + result) * 31;
        DevicesException value = this.devicesError;
        
        // A null devicesError contributes 0 to the hash.
        result = (result + (value == null ? 0 : value.hashCode())) * 31;
        result = (Boolean.hashCode(this.authorizationsCurrent) + result) * 31;
        result = (Boolean.hashCode(this.restoringAnchor) + result) * 31;
        return Boolean.hashCode(this.closed) + result;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DesktopRemoteHistorySnapshot(revision=");
        builder.append(this.revision);
        builder.append(", groups=");
        builder.append(this.groups);
        builder.append(", devicesLoading=");
        builder.append(this.devicesLoading);
        builder.append(", devicesError=");
        builder.append(this.devicesError);
        builder.append(", authorizationsCurrent=");
        builder.append(this.authorizationsCurrent);
        builder.append(", restoringAnchor=");
        builder.append(this.restoringAnchor);
        builder.append(", closed=");
        builder.append(this.closed);
        builder.append(')');
        return builder.toString();
    }

    /**
     * The marker parameter is ignored. This constructor only forwards the seven values to the main
     * constructor.
     */
    public DesktopRemoteHistorySnapshot(
            long revision,
            List<DesktopRemoteHistoryGroup> groups,
            boolean devicesLoading,
            DevicesException devicesError,
            boolean authorizationsCurrent,
            boolean restoringAnchor,
            boolean closed,
            DefaultConstructorMarker marker) {
        this(revision, groups, devicesLoading, devicesError, authorizationsCurrent, restoringAnchor, closed);
    }

    /**
     * All three constructors do nothing. The int accepted by Defaults(int), such as the 0 used for
     * DEFAULT, is discarded.
     */
    public static final class Defaults {
        public Defaults() {}

        public Defaults(DefaultConstructorMarker marker) {}

        public Defaults(int unused) {}
    }
}
