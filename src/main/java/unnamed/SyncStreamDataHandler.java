/*
 * Keeps a stream id and a list of pending integer ids that callers add to and remove from under
 * the instance lock. The constructor copies the initial collection and getPendingIds returns a
 * copy, so callers never hold the live list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class SyncStreamDataHandler implements SyncHandler {

    public final String streamId;
    public final ArrayList<Integer> dataCollection;

    public SyncStreamDataHandler(String streamId, Collection<Integer> data) {
        this.streamId = streamId;
        this.dataCollection = new ArrayList<>(data);
    }

    @Override
    public synchronized ArrayList<Integer> getPendingIds() {
        return new ArrayList<>(this.dataCollection);
    }

    public synchronized void addData(Collection<Integer> deltaDatas) {
        if (deltaDatas == null || deltaDatas.isEmpty()) {
            return;
        }
        // Duplicates are kept: adding 3 twice stores two entries.
        this.dataCollection.addAll(deltaDatas);
    }

    public synchronized void removeData(Collection<Integer> deltaDatas) {
        if (deltaDatas == null || deltaDatas.isEmpty()) {
            return;
        }
        // removeAll drops every occurrence, so one removal of 3 clears both copies; null or empty
        // input leaves the list as it is.
        this.dataCollection.removeAll(deltaDatas);
    }

    @Override
    public String description() {
        return streamId;
    }

    @Override
    public String toString() {
        return "SyncStreamDataHandlerWrapper{" +
                "mStreamId='" + streamId + '\'' +
                ", mDataCollection=" + dataCollection +
                '}';
    }
}
