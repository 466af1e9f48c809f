package unnamed;

import com.alibaba.wukong.analytics.StatisticsTools;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;
import com.alibaba.wukong.sync.util.SyncPushUtils;

import java.util.Set;

/**
 * Counts the sync pushes SyncPushReceiver takes in, through StatisticsTools: one count a push
 * under its topic (TL2 pushes under "topic_tl2"), and for the "sync" topic one count a data item
 * under its object type.
 */
public final class SyncStatistics {

    public static final String PUSH_EVENT = "sync_push";
    public static final String OBJECT_TYPE_EVENT = "sync_push_type";

    private static final SyncStatistics INSTANCE = new SyncStatistics();

    public static SyncStatistics getInstance() {
        return INSTANCE;
    }

    public void onPushReceived(String topic, Set<Integer> objectTypes, boolean tooLong2, Integer pushType) {
        StatisticsTools.commitSubCountEvent(PUSH_EVENT, tooLong2 ? topic + "_tl2" : topic, 1.0);
    }

    public void onSyncPushModel(SyncPushModel model) {
        for (Integer type : SyncPushUtils.getObjectTypes(model)) {
            StatisticsTools.commitSubCountEvent(OBJECT_TYPE_EVENT, String.valueOf(type), 1.0);
        }
    }
}
