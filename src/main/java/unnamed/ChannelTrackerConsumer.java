package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.a_2;

public final class ChannelTrackerConsumer implements Consumer2 {
    public final long id;
    public final String name;

    public ChannelTrackerConsumer(long l, String string) {
        this.id = l;
        this.name = string;
    }

    /**
     * The argument must be a ChannelEventTracker, otherwise the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object object) {
        a_2.B5(this.id, "", (ChannelEventTracker)object);
    }
}
