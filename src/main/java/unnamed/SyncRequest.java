package unnamed;

import com.alibaba.wukong.sync.SyncTask;
import com.alibaba.wukong.sync.impl.SyncInfo;

/**
 * The sync unit of the "sync" topic on a unit topic (UnitTopicInfoFactory builds it by its type
 * name); its tasks hand the synced data to the per-type handlers, as the sync info managers' do.
 */
public class SyncRequest extends SyncUnit {
    public SyncRequest(String remoteTopic) {
        super("sync", remoteTopic);
    }

    @Override
    public SyncTask createTask(SyncInfo info) {
        if (info == null) {
            return null;
        }
        return new HandlerSyncTask(this, info, 0);
    }
}
