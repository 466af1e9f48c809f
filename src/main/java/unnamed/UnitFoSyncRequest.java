package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.sync.SyncTask;
import com.alibaba.wukong.sync.impl.SyncInfo;

public class UnitFoSyncRequest extends SyncUnit {
    public UnitFoSyncRequest(@NonNull String remoteTopic) {
        // Fixed unit name. Each createTask call builds a new task.
        super("unitFo", remoteTopic);
    }

    @Override
    public SyncTask createTask(SyncInfo info) {
        // GUESS: the unit failover task is the handler task the other units use (UnitFoSyncTask
        // exists nowhere).
        return new HandlerSyncTask(this, info, 0);
    }
}
