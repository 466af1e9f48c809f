/*
 * Runnable that onCreateSuccess queues on the tracker holder: it fills the channel's empty event
 * tracker for its key, then registers the channel's local SDP as the offer.
 */
package owt.conference;

public class OfferTask implements Runnable {

    public final ConferencePeerConnectionChannel channel;

    public OfferTask(ConferencePeerConnectionChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        channel.setEventTracker(ConferencePeerConnectionChannel.getTrackerHolder(channel).getChannelEventTracker(channel.key));
        channel.registerWebRtcModule("offer", ConferencePeerConnectionChannel.getLocalSdp(channel).description);
    }
}
