/*
 * Keeps one video SSRC and its label. It registers that stream's receive statistics on each
 * channel event tracker it is given, through the conference client's static hook.
 */
package unnamed;

import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferenceClientOnePC;

/** Registers a subscribed video SSRC's receive stats on the channel's tracker. */
public final class VideoChannelTrackerConsumer implements ValueConsumer<ChannelEventTracker> {
    public final String ssrc;
    public final String label;

    public VideoChannelTrackerConsumer(String ssrc, String label) {
        this.ssrc = ssrc;
        this.label = label;
    }

    @Override
    public final void accept(ChannelEventTracker tracker) {
        ConferenceClientOnePC.registerVideoRecvStats(this.ssrc, this.label, tracker);
    }
}
