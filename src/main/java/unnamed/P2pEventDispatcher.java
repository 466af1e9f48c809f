package unnamed;

import com.alibaba.android.mozisdk.mozi.session.p2p.P2pSession;

import org.webrtc.mozi.McsEvent;

/**
 * P2pSession hands every MCS event to it last. stand-in: no evidence of the engine's behaviour: it is given no listeners, so it dispatches to none.
 */
public class P2pEventDispatcher {
    public P2pEventDispatcher(P2pSession session) {
    }

    public void dispatch(McsEvent event) {
    }
}
