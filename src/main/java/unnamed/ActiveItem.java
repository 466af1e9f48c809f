/*
 * Holds the remote history's current task: its reference, the outcome of the last action, and an
 * active flag. Equality and hashing cover only record, outcome and active.
 */
package unnamed;

import com.alibaba.dalrinia.core.DirectoryUpdate;

/**
 * The task the remote history currently acts on: its reference, the outcome of the last action on it, and whether it is active.
 */
public final class ActiveItem {

    public final DesktopRemoteSessionRef record;
    public final DirectoryUpdate outcome;
    public final boolean active;
    /**
     * Always the same reference as record, assigned in the constructor; equals, hashCode and
     * toString read only record.
     */
    public final DesktopRemoteSessionRef ref;

    public ActiveItem(DesktopRemoteSessionRef record, DirectoryUpdate outcome, boolean active) {
        this.record = record;
        this.outcome = outcome;
        this.active = active;
        this.ref = record;
    }

    public DesktopRemoteSessionRef getRecord() {
        return record;
    }

    public DirectoryUpdate getOutcome() {
        return outcome;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveItem)) {
            return false;
        }
        ActiveItem that = (ActiveItem) other;
        // The record and the outcome go through Equality.areEqual, and active is compared with ==.
        return Equality.areEqual(record, that.record)
                && Equality.areEqual(outcome, that.outcome)
                && active == that.active;
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = result * 31 + (record == null ? 0 : record.hashCode());
        result = result * 31 + (outcome == null ? 0 : outcome.hashCode());
        // Boolean.hashCode adds 1231 when active is true and 1237 when it is false.
        result = result * 31 + Boolean.hashCode(active);
        return result;
    }

    @Override
    public String toString() {
        return "ActiveItem(record=" + record + ", outcome=" + outcome + ", active=" + active + ")";
    }
}
