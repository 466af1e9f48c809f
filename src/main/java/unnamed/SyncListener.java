package unnamed;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

public interface SyncListener<T> {
    @NonNull3
    SyncDataHandler.TypeFilter getTypeFilter();

    boolean isPackaged();

    /**
     * Both the list and the ack may be null, so check them before use.
     */
    void onReceived(@Nullable2 List<T> list, @Nullable2 SyncAck syncAck);
}
