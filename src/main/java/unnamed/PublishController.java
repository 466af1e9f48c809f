/*
 * Contract for a stream publishing controller. It covers creating and looking up channels by
 * PublishChannelMeta, sending room messages and registering listeners, creating offers, and
 * setting mute and enable state per track and per stream. It also covers reading and replacing the
 * PublishConfig and querying what is published. Asynchronous operations report back through
 * ResultCallback6. Only publish has a body, and that default never publishes, so an implementation
 * that supports publishing has to override it.
 */
package unnamed;

import com.alibaba.android.mozisdk.TrackType;
import com.alibaba.android.mozisdk.conf.config.PublishConfig;
import com.alibaba.android.mozisdk.mozi.client.publish.PublishChannelMeta;
import com.alibaba.android.mozisdk.mozi.client.publish.FramePublishChannel;

import owt.base.MediaConstraints;

public interface PublishController {

    String getTrackId(String streamId, TrackType trackType);

    FramePublishChannel createChannel(PublishChannelMeta channelMeta);

    FramePublishChannel getChannelInfo(PublishChannelMeta meta);

    void sendMessage(String roomId, String message, ResultCallback6 callback);

    void addListener(MessageListener4 messageListener);

    void createOffer(String s, boolean b, boolean b1, boolean b2, ResultCallback6<PublishChannel> resultCallback);

    void setMuted(boolean b);

    void setTrackEnabled(String id, boolean b, MediaConstraints.TrackKind audio, ResultCallback6 resultCallback);

    void setTrackActive(String diagnosticsType, boolean b, MediaConstraints.TrackKind audio, ResultCallback6 resultCallback);

    boolean hasTrack(String s, MediaConstraints.TrackKind audio);

    boolean isPublished(String id);

    void removeListener(MessageListener4 messageListener);

    void unpublish(String id);

    /**
     * Publishes a stream (MoziPublishService's shared audio). stand-in: no evidence of the engine's behaviour:
     * it reports failure through the callback.
     */
    default void publish(String streamId, boolean video, boolean muted, boolean autoRestart, ResultCallback6<Object> callback) {
        // A null callback makes this default do nothing at all. Otherwise onFail receives an error
        // built by ApiError.fromUnknown. streamId, video, muted and autoRestart are all ignored.
        if (callback != null) {
            callback.onFail(ApiError.fromUnknown("publish is not supported"));
        }
    }

    void setStreamMuted(String streamId, boolean b);

    PublishConfig getPublishConfig();

    void setPublishConfig(PublishConfig asAdmin);

    boolean hasStream(String s, Integer diagnosticsType);

    boolean isPublishing();

    int getStreamType(String id);

    void setCallback(StreamMixer callback);

    String getTrackMid(String s);
}
