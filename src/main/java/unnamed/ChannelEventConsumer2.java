package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.b;

public final class ChannelEventConsumer2 implements Consumer2 {
    @Override
    public final void accept(Object obj) {
        // Any argument that is not a ChannelEventTracker throws ClassCastException before b.l0
        // runs.
        ChannelEventTracker tracker = (ChannelEventTracker) obj;
        b.l0(tracker);
    }
}
