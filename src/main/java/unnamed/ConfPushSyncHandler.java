/*
 * Sync channel handler for MoziConfPushModel batches, registered under type "67" for the given
 * module. Each received batch and its SyncAck are forwarded to the ConfPushDelegateHandler, tagged
 * with the source "sync".
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

public class ConfPushSyncHandler extends SyncDataHandler<MoziConfPushModel> {
    public ConfPushDelegateHandler handler;

    public ConfPushSyncHandler(int module, ConfPushDelegateHandler ConfPushHandler) {
        super("67", module, MoziConfPushModel.class);
        this.handler = ConfPushHandler;
    }

    @Override
    public void onReceived(List<MoziConfPushModel> confPushList, SyncAck ack) {
        // With no delegate, the batch is dropped and the ack is passed nowhere.
        if (handler != null) {
            handler.onReceivedFromChannel(confPushList, ack, "sync");
        }
    }
}
