/*
 * Gathers P2P signaling for a single call ID from conference push events. register adds this
 * object to the ConfEventBus singleton and unregister removes it again. While registered, each
 * event of type 1002 whose signal carries a matching callId is converted by P2pHelper and appended
 * to the list.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;
import com.alibaba.android.mozisdk.mozi.session.p2p.P2pHelper;
import com.alibaba.android.mozisdk.utils.CastUtil;
import com.alibaba.android.mozisdk.utils.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.webrtc.mozi.p2p.P2pSignaling;

public class P2pSignalingCollector implements ConfEventBus.ConfPushListener {
    public String callId;
    /**
     * The list holds signals in arrival order, and getSignalings returns this same list rather
     * than a copy.
     */
    public List<P2pSignaling> signalings;

    public P2pSignalingCollector(String callId) {
        this.callId = callId;
        this.signalings = new LinkedList<>();
    }

    public List<P2pSignaling> getSignalings() {
        return signalings;
    }

    public void register() {
        ConfEventBus.Companion.getInstance().addListener(this);
    }

    public void unregister() {
        ConfEventBus.Companion.getInstance().removeListener(this);
    }

    @Override
    public void onConfPushEvent(ConfPushEvent event) {
        if (event == null) {
            return;
        }

        // 1002: P2P online signaling push
        if (event.type == 1002) {
            ConfPushEvent.P2pOnlineSignalPushEvent pushEvent =
                    CastUtil.castTo(event, ConfPushEvent.P2pOnlineSignalPushEvent.class);
            // An event is dropped silently when the cast or its signal is null or when the callId
            // differs.
            if (pushEvent != null && pushEvent.signal != null) {
                if (StringUtil.isEqual(pushEvent.signal.callId, callId)) {
                    P2pSignaling signaling = P2pHelper.modelToSignaling(pushEvent.signal);
                    // A conversion that yields null is skipped, so the list never holds null
                    // entries.
                    if (signaling != null) {
                        this.signalings.add(signaling);
                    }
                }
            }
        }
    }
}
