package unnamed;

import java.util.concurrent.ExecutorService;

import java.util.function.Consumer;
import org.webrtc.mozi.McsConfigHelper;

import owt.base.statistics.ChannelEventTracker;
import owt.base.statistics.events.AbstractSetupChannelEvent;
import owt.base.statistics.impl.DefaultChannelEventTracker;

/**
 * A conference media channel is being set up (the conference form of ChannelSetupEvent): its
 * module ("publish", "subscribe", or "" for a stats-only channel), channel id, the remote stream,
 * its publisher's user and participant ids, and the stream's options. The conference tracker
 * builds the channel's tracker from it, on the client's tracker executor and lock.
 */
public class TrackEvent extends AbstractSetupChannelEvent {
    public final String module;
    public final String channelId;
    public final String remoteStreamId;
    public final String remoteUserId;
    public final String remoteParticipantId;
    public final String streamOptions;
    public final ExecutorService executor;
    public final Object executorLock;

    public TrackEvent(String module, String channelId, String remoteStreamId, String remoteUserId,
            String remoteParticipantId, String streamOptions, ExecutorService executor, Object executorLock) {
        super(new EventInfo("setup_channel", 0, buildAttrs("subscription_id", module, "channel_id", channelId,
                "option", streamOptions)));
        this.module = module;
        this.channelId = channelId;
        this.remoteStreamId = remoteStreamId;
        this.remoteUserId = remoteUserId;
        this.remoteParticipantId = remoteParticipantId;
        this.streamOptions = streamOptions;
        this.executor = executor;
        this.executorLock = executorLock;
    }

    /** The channel's tracker, for the room and the local participant the conference tracker knows. */
    public ChannelEventTracker createChannelTracker(String roomId, String participantId,
            Consumer<ChannelEventTracker> onChannelStopped, McsConfigHelper configHelper) {
        return new DefaultChannelEventTracker(module, channelId, roomId, participantId, remoteStreamId,
                remoteUserId, remoteParticipantId, streamOptions, onChannelStopped, executor, executorLock,
                configHelper);
    }
}
