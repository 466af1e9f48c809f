package unnamed;

import android.annotation.NonNull;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

public interface SyncListener<T> {
    @NonNull
    SyncDataHandler.TypeFilter getTypeFilter();

    boolean isPackaged();

    /**
     * Both the list and the ack may be null, so check them before use.
     */
    void onReceived(@Nullable2 List<T> list, @Nullable2 SyncAck syncAck);
}
