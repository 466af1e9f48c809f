/*
 * Adapts ConferencePeerConnectionChannel2.trackSendOffer to java.util.function.Consumer, so it can
 * be passed anywhere a consumer of ChannelEventTracker is expected.
 */
package unnamed;

import java.util.function.Consumer;
import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferencePeerConnectionChannel2;

public final class ChannelEventConsumer implements Consumer {
    public ChannelEventConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        ConferencePeerConnectionChannel2.trackSendOffer((ChannelEventTracker) obj);
    }

    public ChannelEventConsumer(int i) {
    }
}
