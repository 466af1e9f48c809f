/*
 * Declares subscription operations on remote streams. These cover building SubscriptionParams from
 * a stream and a SubscribeOption, subscribing and unsubscribing streams and audio, enabling or
 * disabling a stream, and querying a stream's info by id. It also declares release and two boolean
 * queries, isSubscribing and isAudioSubscribed.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.mozisdk.conf.SubscribeOption;

import owt.conference.api.SubscriptionParams;

public interface SubscriptionController {

    SubscriptionParams buildSubscriptionParams(final RemoteStream2 moziStream, final SubscribeOption subscribeOption);

    void subscribe(@NonNull RemoteStream2 moziStream, @NonNull SubscribeOption options, final ResultCallback6 publishCallback);

    void subscribeAudio(ResultCallback6 callback);

    void release();

    boolean isSubscribing();

    boolean isAudioSubscribed();

    void unsubscribeStream(RemoteStream2 moziStream, FrameObserver subscriptionImpl);

    void queryStreamInfo(String streamId, ResultCallback6<Snapshot> callback);

    void setStreamEnabled(@NonNull RemoteStream2 moziStream, boolean enable);

    SubscriptionParams createSubscriptionParams(RemoteStream2 remoteStream, SubscribeOption option);

    void subscribeStream(RemoteStream2 remoteStream, FrameObserver s);
}
