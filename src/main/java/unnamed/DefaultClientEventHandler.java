package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.log.OwtLog;
import owt.conference.ConferenceClient;
import owt.conference.MediaProcessor;
import owt.conference.OwtRemoteStream;
import owt.conference.SubscribeInfo;
import owt.conference.api.SubscriptionParams;
import owt.conference.subscribe.MoziSubscribeHelper;

/**
 * The conference client's ClientEventHandler. A subscription is made once per remote stream: a
 * consumer asking again with equal parameters gets the stream's current source; other parameters
 * subscribe again. The new source and its parameters are put in the stream's SubscribeInfo, whose
 * listeners (the render bindings) hear of it. A stream whose last consumer lets it go is released
 * (ConferenceClient.removeRemoteStream stops its media and its subscription) and its SubscribeInfo
 * reset. GUESS: update's enable only tells whether the release lowers the publisher's encode
 * count, which nothing here keeps.
 */
public class DefaultClientEventHandler implements ClientEventHandler {

    public static final String TAG = "ClientEventHandler";

    public final ConferenceClient client;
    /** The tag that made each stream's current subscription, by stream id. */
    public final Map<String, String> subscribedBy = new ConcurrentHashMap<>();

    public DefaultClientEventHandler(ConferenceClient client) {
        this.client = client;
    }

    @Override
    public void subscribe(final String tag, final OwtRemoteStream stream, final SubscriptionParams params,
                          final ActionCallback<MediaProcessor> callback) {
        final SubscribeInfo info = stream.getSubscribeInfo();
        MediaProcessor source = info.getStreamSource();
        if (source != null && SubscriptionParams.compare(info.getParams(), params) == SubscriptionParams.CompareResult.Equal) {
            callback.onSuccess(source);
            return;
        }
        OwtLog.i(TAG, "subscribe " + stream.id() + " by " + tag + ": " + params);
        client.doSubscribe(stream, MoziSubscribeHelper.toSubscribeOptions(params), new ActionCallback<MediaProcessor>() {
            @Override
            public void onSuccess(MediaProcessor result) {
                subscribedBy.put(stream.id(), tag == null ? "" : tag);
                info.updateSource(params, result);
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(OwtError error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void update(String tag, OwtRemoteStream stream, boolean enable) {
        if (stream == null) {
            return;
        }
        OwtLog.i(TAG, "release " + stream.id() + " by " + tag + ", decrease encode count " + enable);
        subscribedBy.remove(stream.id());
        client.removeRemoteStream(stream);
        stream.getSubscribeInfo().reset();
    }

    @Override
    public void destroy() {
        subscribedBy.clear();
    }
}
