/*
 * Handles typed sync messages of MoziConfPushModel, registered with the string "67" and the given
 * type. Each received batch, together with its SyncAck, is passed to the ConfPushDelegateHandler
 * with the channel label "para". When no listener is set, nothing is forwarded.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;

import java.util.List;

public class MoziConfPushSync extends TypedSyncHandler<MoziConfPushModel> {

    public ConfPushDelegateHandler listener;

    public MoziConfPushSync(int type, ConfPushDelegateHandler listener) {
        super("67", type, MoziConfPushModel.class, false);
        this.listener = listener;
    }

    @Override
    public void onReceived(List<MoziConfPushModel> moziConfPushModels, SyncAck syncAck) {
        // The public field is read once into a local, so the null check and the call both use the
        // same reference.
        ConfPushDelegateHandler listener = this.listener;
        if (listener != null) {
            listener.onReceivedFromChannel(moziConfPushModels, syncAck, "para");
        }
    }
}
