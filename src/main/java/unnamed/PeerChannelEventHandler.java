/*
 * Consumer that casts each value to ChannelEventTracker and passes it to
 * P2PPeerConnectionChannel.trackSendOffer; a value of any other type throws ClassCastException.
 */
package unnamed;

import java.util.function.Consumer;
import owt.base.statistics.ChannelEventTracker;
import owt.p2p.P2PPeerConnectionChannel;

public final class PeerChannelEventHandler implements Consumer {
    public PeerChannelEventHandler() {}

    @Override
    public final void accept(Object obj) {
        P2PPeerConnectionChannel.trackSendOffer((ChannelEventTracker) obj);
    }

    public PeerChannelEventHandler(int i) {}
}
