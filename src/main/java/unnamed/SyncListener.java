/*
 * Receiver contract for sync data of type T: it supplies a TypeFilter and a packaged flag, and
 * onReceived accepts a list and a SyncAck that may each be null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

public interface SyncListener<T> {
    @NonNull
    SyncDataHandler.TypeFilter getTypeFilter();

    boolean isPackaged();

    void onReceived(@Nullable List<T> list, @Nullable SyncAck syncAck);
}
