/*
 * Notified when a sync push model is received or removed; either model may be null.
 */
package unnamed;

import android.annotation.Nullable;
import com.alibaba.wukong.idl.sync.models.SyncPushModel;

public interface SyncPushListener2 {
    void onPushReceived(@Nullable SyncPushModel syncPush);

    void onPushRemoved(@Nullable SyncPushModel syncPush);
}
