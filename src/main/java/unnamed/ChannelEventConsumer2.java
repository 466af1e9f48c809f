package unnamed;

import java.util.function.Consumer;
import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferencePeerConnectionChannel;

public final class ChannelEventConsumer2 implements Consumer {
    @Override
    public final void accept(Object obj) {
        // Any argument that is not a ChannelEventTracker throws ClassCastException before
        // trackSendOffer runs.
        ChannelEventTracker tracker = (ChannelEventTracker) obj;
        ConferencePeerConnectionChannel.trackSendOffer(tracker);
    }
}
