package unnamed;

import com.alibaba.dalrinia.core.StartupRecoveryAction;

import java.util.Objects;

/**
 * A record the core exchanges; the fields are in the order StartupRecoveryRecordConverter writes them.
 * Compared by value.
 */
public final class StartupRecoveryRecord {
    public final long id;
    public final StartupRecoveryAction action;

    public StartupRecoveryRecord(long id, StartupRecoveryAction action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartupRecoveryRecord)) {
            return false;
        }
        StartupRecoveryRecord that = (StartupRecoveryRecord) other;
        return id == that.id && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, action);
    }

    @Override
    public String toString() {
        return "StartupRecoveryRecord(id=" + id + ", action=" + action + ')';
    }
}
