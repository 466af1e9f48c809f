package unnamed;

import com.alibaba.dalrinia.core.StartupRecoveryAction;

import java.util.Objects;

/**
 * The operation a startup recovery runs, as the core exchanges it (StartupRecoveryRecordConverter
 * reads and writes the fields in this order).
 * Compared by value.
 */
public class StartupRecoveryOperation {
    public final long id;
    public final StartupRecoveryAction action;

    public StartupRecoveryOperation(long id, StartupRecoveryAction action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StartupRecoveryOperation)) {
            return false;
        }
        StartupRecoveryOperation that = (StartupRecoveryOperation) other;
        return id == that.id && Objects.equals(action, that.action);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, action);
    }

    @Override
    public String toString() {
        return "StartupRecoveryOperation(id=" + id + ", action=" + action + ')';
    }
}
