/*
 * Handles a typed sync push of ResetDidModel entries. After acknowledging the batch, it uses only
 * the first entry: it logs the old and new did, stores the new did through UtdidProvider, passes
 * the model's msg to the listener, and reconnects through LWP.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.auth.ResetDidListener;
import com.alibaba.wukong.idl.auth.models.ResetDidModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;
import com.selrovel.protocol.android.LWP;

import java.util.List;

public class ResetDidHandler extends TypedSyncHandler<ResetDidModel> {
    public ResetDidListener listener;

    public ResetDidHandler(ResetDidListener listener) {
        super("12", 12100, ResetDidModel.class, false);
        this.listener = listener;
    }

    @Override
    public void onReceived(List<ResetDidModel> list, SyncAck syncAck) {
        // The acknowledgement comes before the list is checked, so null or empty batches are
        // flushed as well.
        syncAck.flush();
        if (list != null && !list.isEmpty()) {
            ResetDidModel resetDidModel = list.get(0);
            if (resetDidModel != null) {
                Context context = AuthServiceWrapper.SingletonHolder.INSTANCE.getContext();
                String oldDid = UtdidProvider.getDid(context);
                TraceUtils.logTraceInfo("ResetDidHandler", "[SYNC] did reset " + oldDid + " -> " + resetDidModel.newDid, "base");
                UtdidProvider.setDid(context, resetDidModel.newDid);
                if (this.listener != null) {
                    this.listener.onResetDid(resetDidModel.msg);
                }
                // Runs after setDid, whether or not a listener is set.
                LWP.reconnect();
            }
        }
    }
}
