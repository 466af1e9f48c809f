/*
 * Hands a stored id and name, along with each ChannelEventTracker it receives, to
 * ConferenceClientOnePC.registerAudioRecvStats.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferenceClientOnePC;

/** Registers a subscribed audio SSRC's receive stats on the channel's tracker. */
public final class ChannelTrackerConsumer implements ValueConsumer<ChannelEventTracker> {
    /**
     * Both fields are fixed at construction, so every accept call registers the same id and name.
     */
    public final long id;
    public final String name;

    public ChannelTrackerConsumer(long l, String string) {
        this.id = l;
        this.name = string;
    }

    @Override
    public final void accept(ChannelEventTracker tracker) {
        ConferenceClientOnePC.registerAudioRecvStats(this.id, this.name, tracker);
    }
}
