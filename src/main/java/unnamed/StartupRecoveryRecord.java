package unnamed;

import com.alibaba.dalrinia.core.StartupRecoveryAction;

/**
 * Another name for StartupRecoveryOperation, the one its converter builds.
 */
public final class StartupRecoveryRecord extends StartupRecoveryOperation {

    public StartupRecoveryRecord(long id, StartupRecoveryAction action) {
        super(id, action);
    }
}
