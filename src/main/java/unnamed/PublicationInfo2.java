package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.statistics.ChannelEventTracker;
import owt.conference.ConferenceClient;

/**
 * The publication the conference client hands out once a stream is published (notifyPublishSuccess):
 * requests about it go to the server as "stream-control" messages on the client's signaling, stop
 * unpublishes it, and the server's track status updates are kept.
 */
public class PublicationInfo2 implements Publication {
    public final String id;
    public final ConferenceClient client;
    public final ValueOptional<ChannelEventTracker> tracker;
    /** The server's ids of the published audio and video in one peer connection mode. */
    public String audioPublicationId;
    public String videoPublicationId;
    public boolean audioActive = true;
    public boolean videoActive = true;
    public volatile boolean stopped;

    public PublicationInfo2(String id, ConferenceClient client, ValueOptional<ChannelEventTracker> tracker) {
        this.id = id;
        this.client = client;
        this.tracker = tracker;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String getRemoteId() {
        return videoPublicationId;
    }

    @Override
    public String getSourceId() {
        return audioPublicationId;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void sendMessage(String message, ActionCallback<Void> callback) {
        client.sendMessage(message, null, callback);
    }

    @Override
    public boolean setMaxBitrate(int maxBitrate) {
        return client.setVideoMaxBitrate(id, maxBitrate);
    }

    /** Switches a track on or off: the server plays or pauses it ("stream-control"). */
    @Override
    public void setTrackEnabled(MediaConstraints.TrackKind kind, boolean enabled, PublishOptions2 options,
            final ActionCallback<PublicationInfo2> callback) {
        control(enabled ? "play" : "pause", kind, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                ActionCallbackUtil.onSuccess(callback, PublicationInfo2.this);
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }

    @Override
    public void mute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
        control("pause", kind, callback);
    }

    @Override
    public void unmute(MediaConstraints.TrackKind kind, ActionCallback<Void> callback) {
        control("play", kind, callback);
    }

    private void control(String operation, MediaConstraints.TrackKind kind, final ActionCallback<Void> callback) {
        if (stopped) {
            ActionCallbackUtil.onFail(callback, new OwtError("Wrong publication state."));
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("id", id);
            message.put("operation", operation);
            message.put("data", kind.kind);
        } catch (JSONException e) {
            ActionCallbackUtil.onFail(callback, new OwtError(e.getMessage()));
            return;
        }
        client.asyncSendSignalMessage("stream-control", message, new ActionCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                ActionCallbackUtil.onSuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }

    /** The server's word on a track: "active" or not. */
    public void updateTrackStatus(MediaConstraints.TrackKind kind, boolean active) {
        if (kind == MediaConstraints.TrackKind.AUDIO) {
            audioActive = active;
        } else if (kind == MediaConstraints.TrackKind.VIDEO) {
            videoActive = active;
        }
    }

    /** Unpublishes: the client closes the channel and tells the server. */
    @Override
    public void stop() {
        if (stopped) {
            return;
        }
        client.stopPublication(id, this);
    }

    /** The client has unpublished it. */
    public void onUnpublished() {
        stopped = true;
    }

    /** The channel is gone: nothing more can be asked of it. */
    public void release() {
        stopped = true;
    }
}
