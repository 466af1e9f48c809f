/*
 * Subscribes to sync data under a fixed topic string with the given rank, and passes each non-null
 * batch of MoziConfPushModel to the listener together with the ack, tagged "failOver".
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.wukong.sync.SyncAck;

import java.util.Arrays;
import java.util.List;

public class MoziConfPushReceiver extends SyncDataSubscriber<MoziConfPushModel> {

    public ConfPushDelegateHandler listener;

    public MoziConfPushReceiver(int rank, ConfPushDelegateHandler listener) {
        super("67", rank, MoziConfPushModel.class);
        this.listener = listener;
    }

    @Override
    public void onReceived(List<MoziConfPushModel> data, SyncAck ack) {
        if (data == null) {
            return;
        }

        if (listener != null) {
            // The batch is copied into a new fixed-size list, so the listener never holds the
            // caller's list; a null listener drops the batch.
            listener.onReceivedFromChannel(Arrays.asList(data.toArray(new MoziConfPushModel[data.size()])), ack, "failOver");
        }
    }
}
