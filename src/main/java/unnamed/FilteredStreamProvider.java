/*
 * Supplies remote conference streams to the BaseStreamProvider base. Streams announced through
 * onStreamAdded reach d only when the filter accepts them, and removed streams go to e. The
 * provider passes itself to the client's T0 at construction and to S0 in release. All other
 * session callbacks are empty.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.a_2;
import com.alibaba.android.mozisdk.mozi.client.stream.BaseStreamProvider;

import org.webrtc.mozi.McsEvent;

import owt.base.OwtSessionConfig;
import owt.base.utils.Filter;

public class FilteredStreamProvider extends BaseStreamProvider<ConfStream> implements a_2.a_3 {

    public final a_2 client;
    public final Filter<ConfStream> filter;

    public FilteredStreamProvider(IConfSession session, String targetUserId, Filter<ConfStream> filter) {
        client = session.F1();
        this.filter = filter;

        client.T0(this);

        // With OPTIMIZE_LARGE_CONF_ADVANCED on, only the stream that K returns for targetUserId
        // goes to d, bypassing the filter, and nothing is added when K returns null. Otherwise,
        // each stream from P0 goes through onStreamAdded and so through the filter.
        if (client.a().getProperty(OwtSessionConfig.GrayKey.OPTIMIZE_LARGE_CONF_ADVANCED)) {
            RemoteConfStream targetStream = client.K(targetUserId);
            if (targetStream != null) {
                d(targetStream);
                return;
            }
        } else {
            for (RemoteConfStream stream : session.F1().P0()) {
                onStreamAdded(stream);
            }
        }
    }

    public void release() {
        if (client != null) {
            client.S0(this);
        }
    }

    @Override
    public void onStreamAdded(RemoteConfStream stream) {
        if (filter.filter(stream)) {
            d(stream);
        }
    }

    @Override
    public void onStreamRemoved(RemoteConfStream stream) {
        e(stream);
    }

    @Override
    public void onSignalHeartbeatTimeout() {
    }

    @Override
    public void onSignalHeartbeatAlive() {
    }

    @Override
    public void onParticipantJoin(ConfParticipant participant) {
    }

    @Override
    public void onParticipantLeave(ConfParticipant participant) {
    }

    @Override
    public void onSignalDisconnected(int code) {
    }

    @Override
    public void onServerRejoin(String sessionId, String[] accessCodes) {
    }

    @Override
    public void onMcsEvent(McsEvent message) {
    }
}
