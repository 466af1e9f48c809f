/*
 * Handler that takes a batch of SyncData with its extra data and an ack object, describes itself
 * as a string, and reports pending IDs as a list.
 */
package unnamed;

import com.alibaba.android.sync.SyncData;
import com.alibaba.android.sync.SyncDataExtend;
import com.alibaba.android.sync.SyncStreamAck;

import java.util.ArrayList;

public interface SyncHandler {
    public void handleSync(ArrayList<SyncData> data, final SyncDataExtend extendData, final SyncStreamAck ack);
    public String description();
    public ArrayList<Integer> getPendingIds();
}
