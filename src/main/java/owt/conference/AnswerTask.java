/*
 * Runnable that setRemoteDescription queues on the tracker holder: it fills the channel's event
 * tracker for its key only if none is set, then registers the given remote SDP text as the answer.
 */
package owt.conference;

import org.webrtc.mozi.SessionDescription;

public class AnswerTask implements Runnable {

    public final ConferencePeerConnectionChannel channel;
    public final SessionDescription description;

    public AnswerTask(ConferencePeerConnectionChannel channel, SessionDescription description) {
        this.channel = channel;
        this.description = description;
    }

    @Override
    public void run() {
        channel.setEventTracker(ConferencePeerConnectionChannel.getTrackerHolder(channel).getChannelEventTracker(channel.key));
        channel.registerWebRtcModule("answer", description.description);
    }
}
