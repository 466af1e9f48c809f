package unnamed;

import com.alibaba.android.sync.SyncPushListener;
import com.alibaba.android.sync.SyncRpcAckDiffListener;
import com.alibaba.android.sync.SyncRpcGetDiffListener;
import com.alibaba.android.sync.SyncRpcGetStateListener;

/**
 * The transport the native sync engine (SyncManager/SyncDeviceManager.createManager) calls for its
 * requests: the server clock, the state/diff/ack calls with their serialized request bytes, and
 * topic subscriptions for pushed data. Written from its two implementations, wukong's SyncRpcImpl
 * (over the long link) and SyncRpcImplExt.
 */
public interface SyncRpc2 {

    /** The current time (server-corrected where the implementation knows it), in milliseconds. */
    long getCurrentTime();

    void getState(byte[] data, SyncRpcGetStateListener listener);

    void subscribe(String topic, SyncPushListener listener);

    void unsubscribe(String topic);

    void getDiff(byte[] data, SyncRpcGetDiffListener listener);

    void ackDiff(byte[] data, SyncRpcAckDiffListener listener);
}
