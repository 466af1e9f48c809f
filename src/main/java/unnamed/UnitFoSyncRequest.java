package unnamed;

import com.alibaba.wukong.sync.a_2;
import com.alibaba.wukong.sync.impl.SyncInfo;

public class UnitFoSyncRequest extends SyncUnit {
    public UnitFoSyncRequest(@im8 String remoteTopic) {
        // Fixed unit name. Each createTask call builds a new task.
        super("unitFo", remoteTopic);
    }

    @Override
    public a_2 createTask(SyncInfo info) {
        return new UnitFoSyncTask(this, info);
    }
}
