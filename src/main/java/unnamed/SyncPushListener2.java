package unnamed;

import com.alibaba.wukong.idl.sync.models.SyncPushModel;

/**
 * Both callbacks may receive null, so implementations must check the argument.
 */
public interface SyncPushListener2 {
    void onPushReceived(@Nullable2 SyncPushModel syncPush);

    void onPushRemoved(@Nullable2 SyncPushModel syncPush);
}
