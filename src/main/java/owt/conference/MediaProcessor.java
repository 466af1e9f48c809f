package owt.conference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.statistics.ChannelEventTracker;
import owt.conference.api.ISubscription;

import unnamed.ValueOptional;

/**
 * The subscription the conference client hands out once a remote stream is subscribed
 * (notifySubscribeSuccess): its tracks are paused/resumed and its video updated through
 * "subscription-control" messages on the client's signaling; stop unsubscribes it; observers hear
 * track pauses and the end.
 */
public class MediaProcessor implements ISubscription {
    public final String id;
    public final ConferenceClient client;
    public final ValueOptional<ChannelEventTracker> tracker;
    /** The server's ids of the subscribed audio and video in one peer connection mode. */
    public String audioSubscriptionId;
    public String videoSubscriptionId;
    private final List<SubscriptionObserver> observers = new CopyOnWriteArrayList<>();
    private volatile boolean audioPaused;
    private volatile boolean videoPaused;
    private volatile boolean ended;

    public MediaProcessor(String id, ConferenceClient client, ValueOptional<ChannelEventTracker> tracker) {
        this.id = id;
        this.client = client;
        this.tracker = tracker;
    }

    @Override
    public String id() {
        return id;
    }

    /** The remote stream this subscription receives. */
    @Override
    public String getSourceId() {
        ConferencePeerConnectionChannel2 channel = client.findChannelByStreamId(id);
        return channel != null && channel.stream != null ? channel.stream.id() : null;
    }

    /** "audio", "video" or "av": the tracks the subscription receives. */
    @Override
    public String getMediaType() {
        if (audioSubscriptionId != null && videoSubscriptionId == null) {
            return MediaConstraints.TrackKind.AUDIO.kind;
        }
        if (videoSubscriptionId != null && audioSubscriptionId == null) {
            return MediaConstraints.TrackKind.VIDEO.kind;
        }
        return MediaConstraints.TrackKind.AUDIO_AND_VIDEO.kind;
    }

    @Override
    public boolean isPaused() {
        return audioPaused && videoPaused;
    }

    @Override
    public void pauseTrack(MediaConstraints.TrackKind trackKind, ActionCallback<Void> result) {
        control("pause", trackKind.kind, trackKind, true, result);
    }

    @Override
    public void resumeTrack(MediaConstraints.TrackKind trackKind, ActionCallback<Void> result) {
        control("play", trackKind.kind, trackKind, false, result);
    }

    @Override
    public void updateVideo(VideoUpdateOptions options, ActionCallback<Void> result) {
        try {
            control("update", options.toJson(true), null, false, result);
        } catch (JSONException e) {
            ActionCallbackUtil.onFail(result, new OwtError(e.getMessage()));
        }
    }

    private void control(String operation, Object data, final MediaConstraints.TrackKind kind, final boolean pause,
            final ActionCallback<Void> callback) {
        if (ended) {
            ActionCallbackUtil.onFail(callback, new OwtError("Wrong subscription state."));
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("id", id);
            message.put("operation", operation);
            message.put("data", data);
        } catch (JSONException e) {
            ActionCallbackUtil.onFail(callback, new OwtError(e.getMessage()));
            return;
        }
        client.asyncSendSignalMessage("subscription-control", message, new ActionCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                if (kind != null) {
                    updateTrackStatus(kind, !pause);
                }
                ActionCallbackUtil.onSuccess(callback, null);
            }

            @Override
            public void onFailure(OwtError error) {
                ActionCallbackUtil.onFail(callback, error);
            }
        });
    }

    /** A track became active or paused (the server's status or this client's request). */
    public void updateTrackStatus(MediaConstraints.TrackKind kind, boolean active) {
        if (kind != MediaConstraints.TrackKind.VIDEO) {
            audioPaused = !active;
        }
        if (kind != MediaConstraints.TrackKind.AUDIO) {
            videoPaused = !active;
        }
        for (SubscriptionObserver observer : observers) {
            if (active) {
                observer.onTrackResumed(kind);
            } else {
                observer.onTrackPaused(kind);
            }
        }
    }

    /** Unsubscribes: the client closes the channel and tells the server. */
    @Override
    public void stop() {
        if (ended) {
            return;
        }
        client.dispatchSubscribeCallback(id, this);
    }

    @Override
    public void addObserver(SubscriptionObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(SubscriptionObserver observer) {
        observers.remove(observer);
    }

    /** The subscription has ended (unsubscribed or the stream is gone): observers hear it once. */
    public void onEnded() {
        if (ended) {
            return;
        }
        ended = true;
        for (SubscriptionObserver observer : observers) {
            observer.onEnded();
        }
    }

    /** The channel is released: the subscription ends. */
    public void release() {
        onEnded();
    }
}
