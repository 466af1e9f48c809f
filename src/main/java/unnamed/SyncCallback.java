/*
 * Receives sync events. Only onAckReceived must be implemented; the data, enabled and active hooks
 * do nothing unless overridden.
 */
package unnamed;

import com.alibaba.android.sync.SyncDataExtend;
import com.alibaba.wukong.sync.SyncAck;

public interface SyncCallback {
    void onAckReceived(SyncAck ack);

    // Default methods for optional overrides
    default void onDataSynced(SyncDataExtend data, SyncAck ack) {}
    default void onEnabledChanged(boolean enabled) {}
    default void onActiveChanged(boolean active) {}
}
