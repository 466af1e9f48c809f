/*
 * Registers under the filter's name and types and forwards each sync batch to the filter's
 * converter, or only logs when that converter is null.
 */
package unnamed;

import com.alibaba.android.sync.SyncData;
import com.alibaba.android.sync.SyncDataExtend;
import com.alibaba.android.sync.SyncStreamAck;
import com.alibaba.wukong.analytics.TraceUtils;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.ArrayList;

public class SyncStreamDataHandlerWrapper extends SyncStreamDataHandler {

    public final SyncHandler delegate;

    public SyncStreamDataHandlerWrapper(SyncDataHandler.TypeFilter filter) {
        super(filter.getName(), filter.getTypes());
        this.delegate = filter.converter;
    }

    @Override
    public void handleSync(ArrayList<SyncData> datas, SyncDataExtend extend, SyncStreamAck ack) {
        if (delegate != null) {
            delegate.handleSync(datas, extend, ack);
        }
        else {
            // The ack is not touched on this path, so nothing here acknowledges the data.
            TraceUtils.logSyncSdk("NestSyncStreamDataHandlerWrapper", "nest handler is null");
        }
    }

}
