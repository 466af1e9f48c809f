package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.wukong.sync.SyncAck;

import java.util.Arrays;
import java.util.List;

/**
 * The conference push's main channel: the sync subscriber for one push type (registered when it
 * is built), handing each batch to the delegate tagged "sync" (the failover receiver and the
 * parallel query are the other channels).
 */
public class ConfPushChannelHandler extends SyncDataSubscriber<MoziConfPushModel> {

    public ConfPushDelegateHandler listener;

    public ConfPushChannelHandler(int type, ConfPushDelegateHandler listener) {
        super("67", type, MoziConfPushModel.class);
        this.listener = listener;
    }

    @Override
    public void onReceived(List<MoziConfPushModel> data, SyncAck ack) {
        if (data == null || listener == null) {
            return;
        }
        listener.onReceivedFromChannel(Arrays.asList(data.toArray(new MoziConfPushModel[data.size()])), ack, ConfPushDelegateHandler.SYNC);
    }
}
